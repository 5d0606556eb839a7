/*
 * Signs in a test user and drives three upload flows against the server: a video picked through
 * the system chooser and sent from VideoUploadActivity, that screen's checks for a missing title,
 * a missing video and an unreadable file, and a text posted from MessageUploadActivity. Each
 * success finishes the upload screen and starts MainActivity on the matching tab through the From
 * extra. The item is then found by its unique title in the user's history screens, and a text also
 * in the texts tab. pick stands in for the chooser by handing the screen a result that holds a
 * file Uri, and shows comes from ImageUploadTest.
 */
package com.s2s.viralshots;

import static com.s2s.viralshots.ImageUploadTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A video upload shows in My videos; a posted text in the Texts tab and My texts. */
public class VideoAndTextUploadTest extends AppTestBase {

    @Test
    public void pickedVideoIsUploadedAndListedInMyVideos() throws IOException {
        signIn("carol@example.com", "CAROL03");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.fabVideo).performClick();
        VideoUploadActivity upload = Robolectric.buildActivity(VideoUploadActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        File video = new File(context().getCacheDir(), "carol.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // A few bytes make the file exist and be readable; the upload needs no playable video.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        pick(upload, Uri.fromFile(video));
        // The screen shows the picked file's path, which shows the Uri was resolved to the file
        // written above.
        assertEquals(video.getPath(), ((TextView) upload.findViewById(R.id.textView)).getText().toString());
        // The timestamp makes the title unique, so the later search matches only this upload.
        String title = "CarolClip" + System.currentTimeMillis();
        ((EditText) upload.findViewById(R.id.titleView)).setText(title);
        upload.findViewById(R.id.uploadVideo).performClick();
        // Success finishes the screen, and waiting on isFinishing covers the network round trip.
        waitFor(upload::isFinishing);
        // After the upload the screen sends the user to the videos tab.
        assertEquals("OPEN_TAB_2", shadowOf(upload).getNextStartedActivity().getStringExtra("From"));

        MyUploadHistory uploads = Robolectric.buildActivity(MyUploadHistory.class).setup().get();
        uploads.findViewById(R.id.myVideos).performClick();
        UserVideoHistory mine = Robolectric.buildActivity(UserVideoHistory.class,
                shadowOf(uploads).getNextStartedActivity()).setup().get();
        // The history list loads from the server, so it is polled until it shows the title.
        waitFor(() -> shows(mine.findViewById(R.id.recyclerview1), title));
    }

    @Test
    public void videoUploadNeedsTitleAndReadableVideo() {
        signIn("carol@example.com", "CAROL03");
        VideoUploadActivity upload = Robolectric.buildActivity(VideoUploadActivity.class).setup().get();
        EditText titleView = (EditText) upload.findViewById(R.id.titleView);
        upload.findViewById(R.id.uploadVideo).performClick();
        // An empty title is rejected on the field itself before any upload starts.
        assertEquals(upload.getString(R.string.error_field_required), titleView.getError().toString());

        titleView.setText("CarolNoVideo");
        upload.findViewById(R.id.uploadVideo).performClick();
        // With a title but no video chosen, a toast asks for one.
        assertEquals("Please choose a video", ShadowToast.getTextOfLatestToast());

        // gone.mp4 is never written, so the picked Uri names a missing file; the upload must fail
        // with the generic error toast while the screen stays open.
        pick(upload, Uri.fromFile(new File(context().getCacheDir(), "gone.mp4")));
        upload.findViewById(R.id.uploadVideo).performClick();
        waitFor(() -> "Oops!!! something went wrong. Try Again...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(upload.isFinishing());
    }

    @Test
    public void postedTextShowsInTheTextsTabAndMyTexts() {
        signIn("carol@example.com", "CAROL03");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.fabMessage).performClick();
        MessageUploadActivity post = Robolectric.buildActivity(MessageUploadActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        EditText messageView = (EditText) post.findViewById(R.id.messageView);
        post.findViewById(R.id.uploadMessage).performClick();
        // An empty message is rejected on the field before any post is made.
        assertEquals(post.getString(R.string.error_field_required), messageView.getError().toString());

        String joke = "Carol's joke number " + System.currentTimeMillis();
        messageView.setText(joke);
        post.findViewById(R.id.uploadMessage).performClick();
        waitFor(post::isFinishing);
        // The finished post screen starts MainActivity on the texts tab, and that same intent
        // opens the tab here.
        Intent tab = shadowOf(post).getNextStartedActivity();
        assertEquals("OPEN_TAB_3", tab.getStringExtra("From"));
        MainActivity texts = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        // findFirst().get() fails the test if no Tab3_Text fragment is attached.
        Fragment textTab = texts.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Tab3_Text).findFirst().get();
        waitFor(() -> shows(textTab.getView().findViewById(R.id.recyclerview1), joke));

        MyUploadHistory uploads = Robolectric.buildActivity(MyUploadHistory.class).setup().get();
        uploads.findViewById(R.id.myTexts).performClick();
        UserMessageHistory mine = Robolectric.buildActivity(UserMessageHistory.class,
                shadowOf(uploads).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(mine.findViewById(R.id.recyclerview1), joke));
    }

    private static void pick(VideoUploadActivity upload, Uri uri) {
        upload.findViewById(R.id.selectVideo).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals("video/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // Returning RESULT_OK with the Uri as data stands in for the user choosing that file.
        shadowOf(upload).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
