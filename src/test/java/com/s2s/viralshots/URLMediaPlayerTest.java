/*
 * Opens URLMediaPlayerActivity with the intent the latest-audio grid starts for its first item,
 * after registering a shadow media stream under that item's URL so the player can prepare it. The
 * first test checks the shown fields and that the real URL answers 200, then plays, pauses, seeks
 * by tapping the middle of the seek bar, and resumes. The second schedules a stream error and
 * checks that the player drops its MediaPlayer and builds a new one on the next press. Simulated
 * time only moves when the main looper is idled, so steps idle it before asserting.
 */
package com.s2s.viralshots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The audio player: shows the tapped item, streams it from the server, plays, pauses and seeks. */
public class URLMediaPlayerTest extends AppTestBase {

    /**
     * Prefix joined with the VURL_JSON extra to form the stream URL the player is expected to use.
     */
    private static final String AUDIO_BASE = "http://media.example/AndroidApp/AudioUploads/";

    /** Opens the player the way the latest-audio grid does for its first row, with the stream known to the shadow player. */
    private URLMediaPlayerActivity openFirstLatestAudio(ShadowMediaPlayer.MediaInfo stream) {
        Tab4GridLatestAudioActivity grid = Robolectric.buildActivity(Tab4GridLatestAudioActivity.class).setup().get();
        RecyclerView list = (RecyclerView) grid.findViewById(R.id.recyclerview1);
        waitFor(() -> list.getChildCount() > 0);
        tapItem(list, 0);
        Intent open = shadowOf(grid).getNextStartedActivity();
        // ShadowMediaPlayer only plays data sources registered with addMediaInfo, so the stream is
        // keyed by the exact URL the player will set.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO_BASE + open.getStringExtra("VURL_JSON")), stream);
        return Robolectric.buildActivity(URLMediaPlayerActivity.class, open).setup().get();
    }

    private static String text(URLMediaPlayerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private static int icon(ImageButton button) {
        // Gives the resource id the button's drawable was created from, so icons compare as
        // R.mipmap ids.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheItemStreamsItAndPlaysPausesAndSeeks() throws Exception {
        // MediaInfo(120000, 0) is a two-minute stream with no preparation delay.
        URLMediaPlayerActivity player = openFirstLatestAudio(new ShadowMediaPlayer.MediaInfo(120000, 0));
        Intent in = player.getIntent();
        assertEquals(in.getStringExtra("TITLE_JSON"), text(player, R.id.titleView));
        assertEquals(in.getStringExtra("VIEWS_JSON") + " views", text(player, R.id.viewsView));
        assertEquals(in.getStringExtra("LIKES_JSON") + " likes", text(player, R.id.likesView));
        assertEquals(in.getStringExtra("DOWNLOADS_JSON") + " downloads", text(player, R.id.downloadsView));
        assertEquals(in.getStringExtra("SHARES_JSON") + " shares", text(player, R.id.sharesView));
        ImageView thumbnail = (ImageView) player.findViewById(R.id.thumbnail);
        waitFor(() -> thumbnail.getDrawable() != null);
        String url = AUDIO_BASE + in.getStringExtra("VURL_JSON");
        // Checks that the server really serves the file, since the shadow player never fetches it.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());

        ImageButton button = (ImageButton) player.findViewById(R.id.button);
        SeekBar bar = (SeekBar) player.findViewById(R.id.seekbar);
        assertEquals(R.mipmap.ic_action_play, icon(button));
        button.performClick();
        // Idling runs the queued prepare and start callbacks before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(url), shadowOf(player.mediaPlayer).getDataSource());
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.ic_action_pause, icon(button));
        // The bar's maximum equals the stream duration in milliseconds.
        assertEquals(120000, bar.getMax());
        // After three seconds of simulated time, the periodic updates must have moved the bar at
        // least 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(bar.getProgress() >= 2000);

        button.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.ic_action_play, icon(button));

        // A tap at the bar's middle seeks near half of 120000 ms, and anything above 40000 is
        // accepted as that margin.
        float x = bar.getWidth() / 2f, y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        int seconds = bar.getProgress() / 1000;
        assertTrue(bar.getProgress() > 40000);
        assertEquals(bar.getProgress(), player.mediaPlayer.getCurrentPosition());
        // For example, progress 60000 gives 60 seconds, shown as 1:00.
        assertEquals(String.format("%d:%02d", seconds / 60, seconds % 60), text(player, R.id.seekTime));

        // Pressing again after the seek must resume playback.
        button.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void aStreamErrorStopsPlaybackAndTheNextPressStreamsAgain() {
        ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(60000, 0);
        // The error fires 1000 ms into playback, so the two seconds of idling below pass it.
        stream.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        URLMediaPlayerActivity player = openFirstLatestAudio(stream);
        ImageButton button = (ImageButton) player.findViewById(R.id.button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer first = player.mediaPlayer;
        assertTrue(first.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the error the player's field is null, the icon is back to play and the bar is
        // reset to 0.
        assertNull(player.mediaPlayer);
        assertEquals(R.mipmap.ic_action_play, icon(button));
        assertEquals(0, ((SeekBar) player.findViewById(R.id.seekbar)).getProgress());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The next press must build a new MediaPlayer object instead of reusing the failed one.
        assertNotSame(first, player.mediaPlayer);
        assertTrue(player.mediaPlayer.isPlaying());
    }
}
