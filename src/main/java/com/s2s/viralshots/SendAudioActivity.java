/*
 * Receives audio shared into the app, lets the user listen to it, and sends it for upload with a
 * title. onCreate sends logged-out users to LoginActivity and reads the user's email from the
 * session. For an ACTION_SEND intent with an audio MIME type, it resolves the stream URI into
 * selectedFilePath and shows the player. playSong toggles a MediaPlayer and starts a thread
 * running run(), which moves the seek bar once a second; the seek bar listener draws a time label
 * and resets the player once playback ends. The upload button checks the title, starts
 * ServiceAudio with the path, email, title and a random thumbnail name, then returns to
 * MainActivity.
 */
package com.s2s.viralshots;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import customfonts.MyEditText;
import customfonts.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class SendAudioActivity extends AppCompatActivity implements Runnable {

    private static final String TAG = SendAudioActivity.class.getSimpleName();
    private MyTextView textViewResponse;
    ProgressDialog dialog;
    private String selectedFilePath;
    private MyTextView textView, uploadAudio;
    private MyEditText titleView;
    private String SERVER_URL = "https://appserver.example/Demo/audioUpload.php";
    SessionManager session;
    String uEmailID, title;
    LinearLayout player;
    SeekBar seekBar;
    TextView seekTime;
    ImageButton button;

    /**
     * Shared between the UI thread and the polling thread in run(). clearMediaPlayer releases it
     * and sets it to null, and playSong creates a new one when it is null.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Set true only by the stop branch of playSong, so that the same call skips the start block;
     * playSong clears it again before returning.
     */
    boolean wasPlaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_audio);

        // Session Manager
        session = new SessionManager(getApplicationContext());

        if (session.isLoggedIn()) {
            session.checkLogin();
        } else {
            Intent loginIntent = new Intent(SendAudioActivity.this, LoginActivity.class);
            // Close this screen and go to the login screen
            SendAudioActivity.this.finish();

            startActivity(loginIntent);
        }

        // get user data from session
        HashMap user = session.getUserDetails();
        // The raw map value is cast to String, and uEmailID is later sent to ServiceAudio as
        // emailid.
        uEmailID = (String) user.get("email");

        textView = (MyTextView) findViewById(R.id.textView);

        textViewResponse = (MyTextView) findViewById(R.id.textViewResponse);
        titleView = (MyEditText) findViewById(R.id.titleView);
        player = (LinearLayout) findViewById(R.id.player);

        seekTime = (TextView) findViewById(R.id.seekTime);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        button = (ImageButton) findViewById(R.id.button);

        // Typing a space inserts a hashtag marker instead
        InputFilter filter = new InputFilter() {
            // Each whitespace character in an edit becomes " #". For example, pasting "a b" yields
            // "a #b". Returning null keeps the input as typed.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The loop only looks for a space separator; once it finds one, the whole inserted
                // range is rewritten at once.
                for (int i = start; i < end; i++) {
                    if (Character.isSpaceChar(source.charAt(i))) {
                        return source.subSequence(start, end).toString().replaceAll("\\p{Z}", " #");
                    }
                }
                return null;
            }
        };

        titleView.setFilters(new InputFilter[]{filter});
        // Puts the cursor after any text already in the field.
        titleView.setSelection(titleView.getText().length());

        // Get the intent that shared the audio with this app
        Intent i = getIntent();

        // Figure out what to do based on the intent type
        String action = i.getAction();
        String type = i.getType();

        // The player appears only for an ACTION_SEND intent with an audio MIME type and a non-null
        // stream URI. Otherwise selectedFilePath stays null and the upload button shows a toast.
        if (action.equals(Intent.ACTION_SEND) && type.startsWith("audio/")) {

            Uri uri = (Uri) i.getParcelableExtra(Intent.EXTRA_STREAM);

            if (uri != null) {

                // Update UI to reflect audio being shared
                textView.setText(uri.toString());
                selectedFilePath = FilePath.getPath(SendAudioActivity.this, uri);
                player.setVisibility(View.VISIBLE);
            }
        }

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                playSong();
            }
        });

        seekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        seekTime.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        // Seeking applies only while audio plays. Progress is in milliseconds
                        // because playSong sets the bar's maximum to the duration, so it can go
                        // straight to seekTo.
                        if (mediaPlayer == null || !mediaPlayer.isPlaying())
                            return;

                        mediaPlayer.seekTo(seekBar.getProgress());
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        seekTime.setVisibility(View.VISIBLE);

                        // The label is whole seconds rounded up, written as "m:ss".
                        int currentSecond = (int) Math.ceil((float) progress / 1000);

                        // For example, progress 61500 gives ceil(61.5) = 62 seconds, shown as
                        // 1:02.
                        seekTime.setText(String.format("%d:%02d", currentSecond / 60, currentSecond % 60));

                        // Position the time label above the seek bar thumb
                        double percent = (double) progress / seekBar.getMax();
                        // Centres the label over the thumb. With max 10000, progress 5000, width
                        // 400, thumb offset 20 and label width 60, val is 180 and the label's x is
                        // the bar's x plus 20 + 180 - 10 - 15 = 175.
                        int offset = seekBar.getThumbOffset();
                        int seekWidth = seekBar.getWidth();
                        int val = (int) Math.round(percent * (seekWidth - 2 * offset));
                        int labelWidth = seekTime.getWidth();
                        seekTime.setX(offset + seekBar.getX() + val
                                - Math.round(percent * offset)
                                - Math.round(percent * labelWidth / 2.0));

                        // Once playback is over, with the player still present but not playing,
                        // any nonzero progress releases the player and resets the button and bar.
                        // The setProgress(0) call comes back here with 0, which this test lets
                        // through without repeating the reset.
                        if (progress > 0) {
                            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                                clearMediaPlayer();
                                button.setImageDrawable(ContextCompat.getDrawable(SendAudioActivity.this, R.mipmap.ic_action_play));
                                SendAudioActivity.this.seekBar.setProgress(0);
                            }
                        }
                    }
                });

        //Uploading the audio and sharing details
        uploadAudio = (MyTextView) findViewById(R.id.uploadAudio);
        uploadAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reset errors.
                titleView.setError(null);

                // Store the title at the time of the upload attempt.
                title = titleView.getText().toString().trim();

                boolean cancel = false;
                View focusView = null;

                // Check for a valid title, if the user entered one.
                if (TextUtils.isEmpty(title)) {
                    titleView.setError(getString(R.string.error_field_required));
                    focusView = titleView;
                    cancel = true;
                }

                if (cancel) {
                    // There was an error; don't attempt upload and focus the first
                    // form field with an error.
                    focusView.requestFocus();
                } else {
                    if (selectedFilePath != null) {

                        // nextInt(19) gives 0 to 18, so each of the nineteen names is equally
                        // likely to be sent as the thumb extra.
                        List<String> list = new ArrayList<String>();
                        list.add("audiothumb01.jpg");
                        list.add("audiothumb02.jpg");
                        list.add("audiothumb03.jpg");
                        list.add("audiothumb04.jpg");
                        list.add("audiothumb05.jpg");
                        list.add("audiothumb06.jpg");
                        list.add("audiothumb07.jpg");
                        list.add("audiothumb08.jpg");
                        list.add("audiothumb09.jpg");
                        list.add("audiothumb10.jpg");
                        list.add("audiothumb11.jpg");
                        list.add("audiothumb12.jpg");
                        list.add("audiothumb13.jpg");
                        list.add("audiothumb14.jpg");
                        list.add("audiothumb15.jpg");
                        list.add("audiothumb16.jpg");
                        list.add("audiothumb17.jpg");
                        list.add("audiothumb18.jpg");
                        list.add("audiothumb19.jpg");

                        Random rand = new Random();
                        String randomThumb = list.get(rand.nextInt(list.size()));

                        // The service gets the file path, email, title and thumbnail under the
                        // keys path, emailid, title and thumb.
                        Intent uploadService = new Intent(SendAudioActivity.this, ServiceAudio.class);
                        Bundle ext = new Bundle();

                        ext.putString("path", selectedFilePath);
                        ext.putString("emailid", uEmailID);
                        ext.putString("title", title);
                        ext.putString("thumb", randomThumb);
                        uploadService.putExtras(ext);
                        startService(uploadService);

                        Intent home = new Intent(SendAudioActivity.this, MainActivity.class);
                        // MainActivity receives the extra From set to OPEN_TAB_4.
                        home.putExtra("From", "OPEN_TAB_4");

                        // Close this screen and go back to the main screen
                        SendAudioActivity.this.finish();

                        startActivity(home);

                    } else {
                        // Reached when no audio path was resolved in onCreate.
                        Toast.makeText(SendAudioActivity.this, "Nothing is shared", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * Toggles playback. If audio is playing, it is stopped and released, the bar is reset, and
     * wasPlaying makes this call skip the start block. Otherwise a player is created if needed,
     * loaded from selectedFilePath, started and followed by a polling thread. Any exception is
     * printed and the call ends there.
     */
    public void playSong() {

        try {
            //if it is playing then we will stop the song
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                clearMediaPlayer();
                seekBar.setProgress(0);
                wasPlaying = true;
                button.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_action_play));
            }

            if (!wasPlaying) {

                //if we have not started mediaplayer yet
                if (mediaPlayer == null) {
                    // The player is null only after clearMediaPlayer. Replacing it matters because
                    // setDataSource works only on a player in its idle state, which a new
                    // MediaPlayer is.
                    mediaPlayer = new MediaPlayer();
                }

                button.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_action_pause));

                mediaPlayer.setDataSource(selectedFilePath);
                // prepare() loads the file synchronously on the UI thread before the duration can
                // be read.
                mediaPlayer.prepare();
                mediaPlayer.setVolume(0.5f, 0.5f);
                mediaPlayer.setLooping(false);

                // Makes the bar's range the duration in milliseconds, so progress values are
                // positions that seekTo and the time label can use.
                seekBar.setMax(mediaPlayer.getDuration());

                mediaPlayer.start();
                // Each start spawns a new thread that runs run() on this activity.
                new Thread(this).start();
            }

            wasPlaying = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The loop stops when the player is released, stops playing, or reaches the end.
     * clearMediaPlayer may release the player or set the field to null while this thread reads
     * it, and the call that then fails ends the thread.
     */
    public void run() {
        try {

            // The position and duration are read once before the loop. After that, only the
            // position is refreshed, after each one-second sleep, so the bar moves in one-second
            // steps, for example to 3000 after three seconds.
            int currentPosition = mediaPlayer.getCurrentPosition();
            int total = mediaPlayer.getDuration();

            while (mediaPlayer != null && mediaPlayer.isPlaying() && currentPosition < total) {
                try {
                    Thread.sleep(1000);
                    currentPosition = mediaPlayer.getCurrentPosition();
                } catch (Exception e) {
                    return;
                }

                seekBar.setProgress(currentPosition);

            }
        } catch (Exception e) {
            return;
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the player when the screen is destroyed, which also stops the polling loop in
        // run().
        if (mediaPlayer != null) {
            clearMediaPlayer();
        }
    }
    /**
     * Callers must check that mediaPlayer is not null first. Afterwards playSong has to build a
     * new player, since a released one cannot be reused.
     */
    private void clearMediaPlayer() {
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }
    /**
     * Back only finishes this screen; the player is then released in onDestroy.
     */
    public void onBackPressed() {
        finish();
    }
}
