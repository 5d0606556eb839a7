/*
 * Checks the My uploads screens against the backend's own replies: the test calls the same PHP
 * endpoints over HTTP and compares their output with what the history screens show. openEntry
 * follows the real navigation from the grid menu through MyUploadHistory to the chosen history
 * activity, and takes that activity's class from the started intent. shownTitles reads only the
 * rows RecyclerView has laid out, so the list checks compare a prefix of the server list and check
 * the adapter's full count separately. The delete test first uploads a uniquely named text, so the
 * row it deletes is one it created.
 */
package com.s2s.viralshots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** My uploads opens My videos, My images and My texts; a text can be deleted. */
public class MyUploadsTest extends AppTestBase {

    /**
     * Sends a GET when form is null; otherwise it sends a POST with the UTF-8 form body, because
     * setDoOutput switches HttpURLConnection to POST. Returns the whole reply, trimmed.
     */
    private static String http(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://backend.example/Demo/" + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            // read returns -1 at the end of the stream, which ends the loop.
            for (int b; (b = in.read()) >= 0; ) all.write(b);
            return all.toString("UTF-8").trim();
        }
    }

    /**
     * Parses the reply as a JSON array of objects and collects one string field from each, in
     * server order. A missing key throws JSONException.
     */
    private static List<String> serverTitles(String path, String key) throws Exception {
        // The address is percent-encoded by hand because it goes straight into the query string.
        JSONArray array = new JSONArray(http(path + "?email=carol%40example.com", null));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) titles.add(array.getJSONObject(i).getString(key));
        return titles;
    }

    /** Opens My uploads from the menu, taps an entry and returns the history screen it starts, once its list is in. */
    private static Activity openEntry(int entryId) {
        Activity grid = Robolectric.buildActivity(Tab2TopSharedActivity.class).setup().get();
        shadowOf(grid).clickMenuItem(R.id.action_myuploads);
        MyUploadHistory uploads = Robolectric.buildActivity(MyUploadHistory.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        uploads.findViewById(entryId).performClick();
        Intent next = shadowOf(uploads).getNextStartedActivity();
        // The cast is needed because classOf returns Class<?>; the started intent decides which
        // history class is built.
        Activity history = Robolectric.buildActivity((Class<? extends Activity>) classOf(next), next).setup().get();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recyclerview1);
        waitFor(() -> list.getAdapter() != null);
        return history;
    }

    /**
     * A class name that cannot be resolved becomes a test failure rather than a checked exception.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The titles of the rows on screen (the first rows of the list). */
    private static List<String> shownTitles(Activity history, int titleId) {
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recyclerview1);
        List<String> titles = new ArrayList<>();
        // getChildCount counts only laid-out rows, which can be fewer than the adapter's items.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    private static int count(Activity history) {
        return ((RecyclerView) history.findViewById(R.id.recyclerview1)).getAdapter().getItemCount();
    }

    /** My videos and My images list exactly the signed-in user's uploads; Back returns to My uploads. */
    @Test
    public void myVideosAndImagesListTheUsersUploads() throws Exception {
        signIn("carol@example.com", "CAROL03");
        Activity videos = openEntry(R.id.myVideos);
        assertTrue(videos instanceof UserVideoHistory);
        List<String> shown = shownTitles(videos, R.id.history_title);
        List<String> server = serverTitles("userVideoUploads.php", "video_title");
        assertEquals(server.size(), count(videos));
        // The shown titles must equal the first server titles in the same order; with 3 rows shown
        // and 10 on the server, the first 3 server titles are compared.
        assertEquals(server.subList(0, shown.size()), shown);
        // Without this, an empty list on both sides would pass the prefix check.
        assertFalse(shown.isEmpty());
        videos.onBackPressed();
        // Back must explicitly start MyUploadHistory, not merely finish.
        assertEquals(MyUploadHistory.class, classOf(shadowOf(videos).getNextStartedActivity()));

        Activity images = openEntry(R.id.myImages);
        assertTrue(images instanceof UserImageHistory);
        shown = shownTitles(images, R.id.history_title);
        server = serverTitles("userImageUploads.php", "image_title");
        assertEquals(server.size(), count(images));
        assertEquals(server.subList(0, shown.size()), shown);
        assertFalse(shown.isEmpty());
    }

    /** My texts lists the user's texts; Delete, once confirmed, removes the text and the screen reloads without it. */
    @Test
    public void myTextsDeletesATextAfterConfirming() throws Exception {
        // The nanoTime suffix keeps this message distinct from earlier runs, so indexOf finds this
        // test's row.
        String message = "MyUploadsTest text " + System.nanoTime();
        // The upload is posted straight to the endpoint and must answer exactly "success".
        assertEquals("success", http("messageUpload.php", "email=erin%40example.com&message=" + URLEncoder.encode(message, "UTF-8")));
        signIn("erin@example.com", "ERIN005");
        Activity texts = openEntry(R.id.myTexts);
        int before = count(texts);
        // indexOf gives -1 when the new text is not among the laid-out rows, and the next
        // assertion rejects that.
        int row = shownTitles(texts, R.id.title).indexOf(message);
        assertTrue(row >= 0);

        RecyclerView list = (RecyclerView) texts.findViewById(R.id.recyclerview1);
        list.getChildAt(row).findViewById(R.id.DeleteButton).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirmation the screen finishes and starts a fresh UserMessageHistory, so the
        // result is checked in a new activity.
        waitFor(texts::isFinishing);
        Intent reload = shadowOf(texts).getNextStartedActivity();
        assertEquals(UserMessageHistory.class, classOf(reload));

        UserMessageHistory again = Robolectric.buildActivity(UserMessageHistory.class, reload).setup().get();
        RecyclerView newList = (RecyclerView) again.findViewById(R.id.recyclerview1);
        waitFor(() -> newList.getAdapter() != null);
        // Exactly one item fewer than before shows that only the chosen text was removed.
        assertEquals(before - 1, count(again));
        assertFalse(shownTitles(again, R.id.title).contains(message));
    }
}
