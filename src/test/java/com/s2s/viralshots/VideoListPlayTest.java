package com.s2s.viralshots;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import java.net.UnknownHostException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** VideoListPlay opened from the "Other Video" grid (oldest first: tapped seed video 1, then video 2), scrolled so card 2 is bound too. */
public class VideoListPlayTest extends AppTestBase {

    private RecyclerView grid;
    private VideoListPlay player;
    private RecyclerView list;

    private void openFirstOtherVideo() {
        Tab1OtherVideosActivity activity = Robolectric.buildActivity(Tab1OtherVideosActivity.class).setup().get();
        grid = (RecyclerView) activity.findViewById(R.id.recyclerview1);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        tapItem(grid, 0);
        Intent tap = shadowOf(activity).getNextStartedActivity();
        player = Robolectric.buildActivity(VideoListPlay.class, tap).setup().get();
        list = (RecyclerView) player.findViewById(R.id.recyclerview1);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.scrollBy(0, list.getChildAt(0).getHeight() - list.getHeight() / 2);
    }

    private TextView text(int card, int id) {
        return (TextView) list.getLayoutManager().findViewByPosition(card).findViewById(id);
    }

    private void clickAndWaitForRise(int card, int button, int count) {
        final TextView shown = text(card, count);
        final String raised = String.valueOf(Integer.parseInt(shown.getText().toString()) + 1);
        text(card, button).performClick();
        waitFor(() -> shown.getText().toString().equals(raised));
    }

    @Test
    public void playsTheTappedVideoThenItsSectionAndCountsLikeShareDownload() {
        openFirstOtherVideo();
        String url = "http://media.example/AndroidApp/VideoUploads/video01.mp4";
        assertEquals(url, JZMediaManager.getCurrentDataSource());
        JZVideoPlayer first = (JZVideoPlayer) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.jz_video);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, first.currentState);
        assertEquals("Cat Jumps Off The Sofa", text(0, R.id.fragmentvideodescription_titletextview).getText().toString());
        assertEquals("Funny Dog Dance", text(1, R.id.fragmentvideodescription_titletextview).getText().toString());
        assertEquals(grid.getAdapter().getItemCount(), list.getAdapter().getItemCount());

        clickAndWaitForRise(0, R.id.thumb_up, R.id.no_likes);

        clickAndWaitForRise(0, R.id.share, R.id.no_shares);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));

        text(0, R.id.file_download).performClick();
        PopupWindow popup = shadowOf(player.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.permissionButton).performClick();
        assertTrue(!popup.isShowing());
        assertEquals(Arrays.asList(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(player).getLastRequestedPermission().requestedPermissions));

        shadowOf(player.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        clickAndWaitForRise(0, R.id.file_download, R.id.no_downloads);
        DownloadManager downloads = (DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(player.list.get(0));
        assertEquals(url, shadowOf(request).getUri().toString());
        assertEquals("Downloading Cat Jumps Off The Sofa", shadowOf(request).getTitle().toString());
    }

    /** Runs the background tasks that {@code tap} starts as on a device without a network: no Wi-Fi or mobile data, host lookups fail. */
    static void offline(Context context, Runnable tap) throws InterruptedException {
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        List<Thread> tasks = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(work -> {
            Thread task = new Thread(work, "offline");
            tasks.add(task);
            task.start();
        });
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkConnect(String host, int port) {
                if (port == -1 && Thread.currentThread().getName().equals("offline")) {
                    VideoListPlayTest.<RuntimeException>rethrow(new UnknownHostException(host));
                }
            }
        });
        try {
            tap.run();
            for (Thread task : tasks) {
                task.join();
            }
        } finally {
            System.setSecurityManager(null);
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable e) throws T {
        throw (T) e;
    }

    static void assertNoInternetDialogShows() {
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Oops!!! No internet connection...", ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void downloadTappedOfflineShowsTheNoInternetDialog() throws Exception {
        openFirstOtherVideo();
        shadowOf(player.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        offline(player, () -> text(0, R.id.file_download).performClick());
        assertNoInternetDialogShows();
    }

    @Test
    public void bannerTappedBeforeItsReplyOpensNothing() {
        ShadowPausedAsyncTask.overrideExecutor(work -> { });
        try {
            openFirstOtherVideo();
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        player.findViewById(R.id.banner_ad).performClick();
        assertNull(shadowOf(player).getNextStartedActivity());
    }

    @Test
    public void reportsAbuseAndUploadNeedsSignIn() {
        openFirstOtherVideo();
        text(1, R.id.fragmentvideodescription_reportabuse).performClick();
        waitFor(() -> text(1, R.id.fragmentvideodescription_reportabuse).getText().toString().equals("Reported"));
        assertEquals("Report abuse", text(0, R.id.fragmentvideodescription_reportabuse).getText().toString());

        text(0, R.id.uploadnew).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        signIn("dave@example.com", "DAVE004");
        text(0, R.id.uploadnew).performClick();
        assertEquals(VideoUploadActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }
}
