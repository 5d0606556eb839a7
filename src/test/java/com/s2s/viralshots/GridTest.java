/*
 * Exercises the grid screens that list a server feed in three columns. feed reads the same JSON
 * list straight from the server, shown reads the titles held by the grid's RecyclerViewAdapter,
 * and the two must match in order. Each grid is loaded, its first tile is tapped through tapItem,
 * and the started intent is checked. Video grids open VideoListPlay with the section name; audio
 * grids open URLMediaPlayerActivity. Upload buttons must lead to sign-in when signed out and to
 * the upload screen once signed in.
 */
package com.s2s.viralshots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The 14 "more" grids: reached from the tabs' "more" buttons, each lists its feed in tiles that fit its 3 columns, a tap opens the player, the FAB uploads. */
public class GridTest extends AppTestBase {

    /** The titles of a server list, fetched over HTTP. */
    static List<String> feed(String file, String key) throws Exception {
        // A Scanner with the \A delimiter returns the whole stream as one token, so the full
        // response body is parsed as one JSON array. An empty body makes next() throw.
        try (Scanner in = new Scanner(new URL("http://media-host.example/Demo/" + file).openStream(), "UTF-8")) {
            JSONArray array = new JSONArray(in.useDelimiter("\\A").next());
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Each element must be an object with the given key, or getString throws and the
                // test fails.
                titles.add(array.getJSONObject(i).getString(key));
            }
            return titles;
        }
    }

    /** The titles a list's adapter shows. */
    static List<String> shown(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Assumes the adapter is a RecyclerViewAdapter. Reading dataAdapters directly counts every
        // loaded item, not only the rows laid out as views.
        for (DataAdapter item : ((RecyclerViewAdapter) list.getAdapter()).dataAdapters) {
            titles.add(item.getImageTitle());
        }
        return titles;
    }

    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private <T extends Activity> T openFromMore(Class<?> tab, Class<T> grid) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks the more button of each fragment of the given type. The next started activity
        // must be the wanted grid, which is then built from that same intent so it sees its
        // extras.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                fragment.getView().findViewById(R.id.moreButton).performClick();
            }
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(grid.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(grid, next).setup().get();
    }

    private RecyclerView loadedGrid(Activity grid, String feed, String key) throws Exception {
        RecyclerView list = (RecyclerView) grid.findViewById(R.id.recyclerview1);
        // Waits for the first tile, compares titles with a fresh fetch of the feed, and checks the
        // first tile's text. It then waits for the first thumbnail to get a drawable, so images
        // are checked to load too.
        waitFor(() -> list.getChildCount() > 0);
        List<String> titles = feed(feed, key);
        assertEquals(titles, shown(list));
        assertEquals(titles.get(0), ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        ImageView thumbnail = (ImageView) list.getChildAt(0).findViewById(R.id.thumbnail);
        waitFor(() -> thumbnail.getDrawable() != null);
        return list;
    }

    @Test
    public void videoGridFromVideosTabListsItsFeedOpensThePlayerAndUploadsAfterSignIn() throws Exception {
        Tab2GridLatestVideosActivity grid = openFromMore(Tab2_Video.class, Tab2GridLatestVideosActivity.class);
        RecyclerView list = loadedGrid(grid, "ImageJsonDataGridL.php", "video_title");
        tapItem(list, 0);
        Intent play = shadowOf(grid).getNextStartedActivity();
        assertEquals(VideoListPlay.class.getName(), play.getComponent().getClassName());
        assertEquals(shown(list).get(0), play.getStringExtra("TITLE_JSON"));
        assertEquals("Latest Videos", play.getStringExtra("FROM_SECTION"));

        grid.findViewById(R.id.tab2_gridupload).performClick();
        // Signed out, the upload button leads to LoginActivity. After signing in, the same button
        // on the same screen opens VideoUploadActivity, so the session is read when the button is
        // clicked.
        assertEquals(LoginActivity.class.getName(), started(grid));
        signIn("bob@example.com", "BOB0002");
        grid.findViewById(R.id.tab2_gridupload).performClick();
        assertEquals(VideoUploadActivity.class.getName(), started(grid));
    }

    @Test
    public void audioGridFromAudiosTabListsItsFeedOpensTheAudioPlayerAndUploads() throws Exception {
        signIn("bob@example.com", "BOB0002");
        Tab4GridLatestAudioActivity grid = openFromMore(Tab4_Audio.class, Tab4GridLatestAudioActivity.class);
        RecyclerView list = loadedGrid(grid, "ImageJsonDataGrid8.php", "audio_title");
        tapItem(list, 0);
        Intent play = shadowOf(grid).getNextStartedActivity();
        assertEquals(URLMediaPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(shown(list).get(0), play.getStringExtra("TITLE_JSON"));
        // The player also receives the feed's audio_url for the first item as VURL_JSON.
        assertEquals(feed("ImageJsonDataGrid8.php", "audio_url").get(0), play.getStringExtra("VURL_JSON"));

        grid.findViewById(R.id.tab2_gridupload).performClick();
        assertEquals(AudioUploadActivity.class.getName(), started(grid));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyGridListsItsOwnFeedAndOpensItsPlayer() throws Exception {
        // Each row holds the grid class, the suffix of its feed file, and the section name; "L",
        // for example, reads ImageJsonDataGridL.php. A null section marks an audio grid. That
        // picks audio_title as the key and URLMediaPlayerActivity as the target, and skips the
        // FROM_SECTION check.
        Object[][] grids = {
            {Tab1GridLatestVideosActivity.class, "L", "Latest Videos"}, {Tab2GridLatestVideosActivity.class, "L", "Latest Videos"},
            {Tab1TopViewedVideosActivity.class, "2", "Top Viewed"}, {Tab2TopViewedVideosActivity.class, "2", "Top Viewed"},
            {Tab1OtherVideosActivity.class, "14", "Other Video"}, {Tab2OtherVideosActivity.class, "14", "Other Video"},
            {Tab2TopDownloadedActivity.class, "5", "Top Downloaded"}, {Tab2TopSharedActivity.class, "6", "Top Shared"},
            {Tab1TopFunnyImagesActivity.class, "13", null}, {Tab1TopFunnyAudioActivity.class, "4", null},
            {Tab4GridLatestAudioActivity.class, "8", null}, {Tab4TopStreamedAudioActivity.class, "9", null},
            {Tab4TopDownloadedAudioActivity.class, "10", null}, {Tab4TopSharedAudioActivity.class, "11", null}};
        for (Object[] g : grids) {
            Activity grid = Robolectric.buildActivity((Class<? extends Activity>) g[0]).setup().get();
            RecyclerView list = (RecyclerView) grid.findViewById(R.id.recyclerview1);
            waitFor(() -> list.getChildCount() > 0);
            String key = g[2] != null ? "video_title" : "audio_title";
            assertEquals(g[0].toString(), feed("ImageJsonDataGrid" + g[1] + ".php", key), shown(list));
            // A tile fits three columns when its width is at most a third of the list's: at most
            // 360 for a list 1080 wide.
            assertTrue(g[0].toString(), list.getChildAt(0).getWidth() <= list.getWidth() / 3);
            tapItem(list, 0);
            Intent play = shadowOf(grid).getNextStartedActivity();
            assertEquals(g[0].toString(), (g[2] != null ? VideoListPlay.class : URLMediaPlayerActivity.class).getName(),
                    play.getComponent().getClassName());
            // For audio grids both sides are null, so no extra is read.
            assertEquals(g[0].toString(), g[2], g[2] != null ? play.getStringExtra("FROM_SECTION") : null);
        }
    }
}
