/*
 * Streams one audio file while showing its title, thumbnail and counts, all taken from the
 * launching intent's extras. THUMB and VURL are file names appended to fixed base URLs. The button
 * calls playSong, which creates and prepares a MediaPlayer only when first needed. The fields
 * mediaPlayer and prepared carry the playback state, and clearMediaPlayer resets both on
 * completion, on a setup failure and on destroy. The updater runnable and the seek bar listener
 * keep the bar, the time label and the playback position in step, all on the main thread.
 */
package com.s2s.viralshots;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import customfonts.MyTextView;

/**
 * Shows an audio's title, thumbnail and counts and streams it with a play/pause button and a
 * seek bar, as SendAudioActivity plays a local file.
 */
public class URLMediaPlayerActivity extends AppCompatActivity {

    String AUDIO_URL = "http://media.example/AndroidApp/AudioUploads/";
    String THUMB_URL = "http://media.example/AndroidApp/AudioUploads/Thumbnails/";
    /**
     * Plain strings read from the intent. An extra that is missing stays null.
     */
    String VURL, VIEWS, SLNO, THUMB, TITLE, DOWNLOADS, LIKES, SHARES;

    ImageView thumbnail;
    MyTextView titleView, viewsView, likesView, downloadsView, sharesView;
    SeekBar seekBar;
    TextView seekTime;
    ImageButton button;

    MediaPlayer mediaPlayer;
    /**
     * True only between onPrepared and clearMediaPlayer. It guards player calls that are invalid
     * before preparation.
     */
    boolean prepared = false;
    /**
     * Created on the main thread, so updater also runs there and may update views.
     */
    Handler handler = new Handler();

    // Moves the bar once per second while the audio plays.
    Runnable updater = new Runnable() {
        public void run() {
            // Stops rescheduling itself once playback is paused or the player is released, so
            // startPlaying must post it again.
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                // Progress is in milliseconds, matching the bar's max, which onPrepared sets to
                // the duration.
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urlmediaplayer);

        Intent newint = getIntent();
        VURL = newint.getStringExtra("VURL_JSON");
        VIEWS = newint.getStringExtra("VIEWS_JSON");
        SLNO = newint.getStringExtra("SLNO_JSON");
        THUMB = newint.getStringExtra("THUMB_JSON");
        TITLE = newint.getStringExtra("TITLE_JSON");
        DOWNLOADS = newint.getStringExtra("DOWNLOADS_JSON");
        LIKES = newint.getStringExtra("LIKES_JSON");
        SHARES = newint.getStringExtra("SHARES_JSON");

        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        titleView = (MyTextView) findViewById(R.id.titleView);
        viewsView = (MyTextView) findViewById(R.id.viewsView);
        likesView = (MyTextView) findViewById(R.id.likesView);
        downloadsView = (MyTextView) findViewById(R.id.downloadsView);
        sharesView = (MyTextView) findViewById(R.id.sharesView);
        seekTime = (TextView) findViewById(R.id.seekTime);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        button = (ImageButton) findViewById(R.id.button);

        titleView.setText(TITLE);
        viewsView.setText(VIEWS + " views");
        likesView.setText(LIKES + " likes");
        downloadsView.setText(DOWNLOADS + " downloads");
        sharesView.setText(SHARES + " shares");
        // For example, a THUMB of "a.jpg" loads ".../AudioUploads/Thumbnails/a.jpg".
        Picasso.with(this).load(THUMB_URL + THUMB).into(thumbnail);

        button.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_action_play));
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                playSong();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null && prepared) {
                    // Seeks only when the finger lifts, so a drag causes one seek rather than
                    // many. Drags made before preparation are ignored.
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for updater's changes alike. For example, a progress of
                // 125000 ms gives 125 s and shows "2:05".
                int seconds = progress / 1000;
                seekTime.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
            }
        });
    }

    /** Starts streaming on the first press, then toggles pause and play. */
    public void playSong() {
        // A null player means idle. A player that exists but is not prepared is still preparing,
        // and presses during that time do nothing. Once prepared, a press toggles between pause
        // and play.
        if (mediaPlayer == null) {
            try {
                mediaPlayer = new MediaPlayer();
                // For example, a VURL of "song.mp3" streams ".../AudioUploads/song.mp3".
                mediaPlayer.setDataSource(AUDIO_URL + VURL);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        prepared = true;
                        // getDuration is in milliseconds, the same unit the seek bar and updater
                        // use.
                        seekBar.setMax(mp.getDuration());
                        startPlaying();
                    }
                });
                // Also called after a playback error: the next press streams again from the start.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        clearMediaPlayer();
                        seekBar.setProgress(0);
                    }
                });
                // Preparation runs asynchronously so network buffering does not block the UI.
                // onPrepared starts playback when it is ready.
                mediaPlayer.prepareAsync();
                // The pause icon appears right away, while preparation is still running.
                button.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_action_pause));
            } catch (Exception e) {
                e.printStackTrace();
                clearMediaPlayer();
            }
        } else if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            button.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_action_play));
        } else if (prepared) {
            startPlaying();
        }
    }

    private void startPlaying() {
        mediaPlayer.start();
        button.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_action_pause));
        // post runs updater at once, and it then repeats every second.
        handler.post(updater);
    }

    private void clearMediaPlayer() {
        // Callbacks are removed before release so updater never touches a released player.
        handler.removeCallbacks(updater);
        mediaPlayer.release();
        // Setting the player to null makes the next press build and prepare a new one.
        mediaPlayer = null;
        prepared = false;
        button.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_action_play));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's resources when the activity goes away during playback.
        if (mediaPlayer != null) {
            clearMediaPlayer();
        }
    }

    public void onBackPressed() {
        finish();
    }
}
