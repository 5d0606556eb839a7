/*
 * Hosts app classes directly in a plain Activity rather than through the app's screens. The
 * description and player fragments must inflate, RecyclerViewAdapterVideoListPlay1 binds one video
 * row whose Like reaches the server, RetentionTrack must end with "success" in its result field,
 * and Utils.CopyStream must copy bytes unchanged. The second test binds the same row in a host
 * with storage permissions and taps its download while offline, expecting the no-internet dialog
 * and a failure notification. video12 builds the single DataAdapterListPlay both tests use.
 */
package com.s2s.viralshots;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The pieces nothing calls yet work when used (seed video 12 is liked through RecyclerViewAdapterVideoListPlay1). */
public class UnusedPiecesTest extends AppTestBase {

    @Test
    public void unusedPiecesWorkWhenUsed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        // A generated id lets the fragment transactions target this container.
        root.setId(View.generateViewId());
        host.setContentView(root);
        VideoDescriptionFragment description = new VideoDescriptionFragment();
        VideoPlayerFragment playerFragment = new VideoPlayerFragment();
        // commitNow attaches both fragments synchronously, so their views exist on the next line.
        host.getFragmentManager().beginTransaction().add(root.getId(), description).add(root.getId(), playerFragment).commitNow();
        assertTrue(description.getView().findViewById(R.id.fragmentvideodescription_titletextview) instanceof TextView);
        assertTrue(description.getView().findViewById(R.id.fragmentvideodescription_viewstextview) instanceof TextView);
        assertTrue(playerFragment.getView() instanceof cn.jzvd.JZVideoPlayerStandard);

        DataAdapterListPlay video = video12();
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        rows.setAdapter(new RecyclerViewAdapterVideoListPlay1(Collections.singletonList(video), host));
        // Index 0 places the list before the fragment views already in the root.
        root.addView(rows, 0);
        waitFor(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("Monkey Steals Sunglasses", ((TextView) row.findViewById(R.id.fragmentvideodescription_titletextview)).getText().toString());
        assertEquals("100 views", ((TextView) row.findViewById(R.id.fragmentvideodescription_viewstextview)).getText().toString());
        // Binding the row hands the video URL to the JZ player, so the media manager's current
        // source must be that URL.
        assertEquals(video.getVideoURL(), JZMediaManager.getCurrentDataSource());
        final TextView likes = (TextView) row.findViewById(R.id.no_likes);
        row.findViewById(R.id.thumb_up).performClick();
        // The seed likes are 8, so any shown value above 8 means the server accepted the like and
        // the row shows its reply.
        waitFor(() -> Integer.parseInt(likes.getText().toString()) > 8);

        RetentionTrack track = new RetentionTrack("click-unused-pieces", "erin@example.com");
        track.execute();
        waitFor(() -> track.getStatus() == AsyncTask.Status.FINISHED);
        // The reply is kept in a private field named result, so it is read by reflection.
        Field reply = RetentionTrack.class.getDeclaredField("result");
        reply.setAccessible(true);
        assertEquals("success", reply.get(track));

        byte[] bytes = new byte[3000];
        // A seeded Random gives the same 3000 bytes on every run.
        new Random(7).nextBytes(bytes);
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        Utils.CopyStream(new ByteArrayInputStream(bytes), copy);
        assertArrayEquals(bytes, copy.toByteArray());
    }

    private static DataAdapterListPlay video12() {
        // The seed video 12 entry; likes of 8 are the baseline the like check compares against.
        DataAdapterListPlay video = new DataAdapterListPlay();
        video.setImageTitle("Monkey Steals Sunglasses");
        video.setImageSlno("12");
        video.setImageViews("100");
        video.setImageLikes("8");
        video.setImageDownloads("5");
        video.setImageShares("3");
        video.setImageURL("http://media.example/AndroidApp/VideoUploads/Thumbnails/video12.png");
        video.setVideoURL("http://media.example/AndroidApp/VideoUploads/video12.mp4");
        return video;
    }

    /** A video row's download tapped offline: the no-internet dialog shows and the notification reports the download failed. */
    @Test
    public void videoRowDownloadTappedOfflineReportsTheFailure() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(host.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        rows.setAdapter(new RecyclerViewAdapterVideoListPlay1(Collections.singletonList(video12()), host));
        host.setContentView(rows);
        waitFor(() -> rows.getChildCount() == 1);

        // The download is tapped inside VideoListPlayTest.offline, so it runs with no network.
        VideoListPlayTest.offline(host, () -> rows.getChildAt(0).findViewById(R.id.file_download).performClick());
        VideoListPlayTest.assertNoInternetDialogShows();
        // The download reports through notification id 1, whose text must say it failed.
        Notification shown = shadowOf((NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Download Failed!!!", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
