package com.s2s.viralshots;

import static com.s2s.viralshots.ImageUploadTest.runUpload;
import static com.s2s.viralshots.ImageUploadTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** An audio picked from the Audios tab FAB is previewed, uploaded and shown in the feed. */
public class AudioUploadTest extends AppTestBase {

    @Test
    public void pickedAudioIsUploadedAndShownInTheAudiosTab() throws IOException {
        signIn("carol@example.com", "CAROL03");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tab4_aupload).performClick();
        AudioUploadActivity picker = Robolectric.buildActivity(AudioUploadActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult chooser = shadowOf(picker).getNextStartedActivityForResult();
        // The picker wraps its request in a chooser, and the inner intent carried in EXTRA_INTENT
        // holds the requested MIME type.
        assertEquals("audio/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(audioFile())));

        SendAudioActivity send = Robolectric.buildActivity(SendAudioActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, send.findViewById(R.id.player).getVisibility());
        String title = "CarolTune" + System.currentTimeMillis();
        ((EditText) send.findViewById(R.id.titleView)).setText(title);
        send.findViewById(R.id.uploadAudio).performClick();
        Intent tab = shadowOf(send).getNextStartedActivity();
        assertEquals("OPEN_TAB_4", tab.getStringExtra("From"));
        assertEquals("Upload complete", runUpload(ServiceAudio.class));

        MainActivity audios = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        // Tab4_Audio is found by type among the main screen's fragments; findFirst().get() fails
        // the test if none is there.
        Fragment audioTab = audios.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Tab4_Audio).findFirst().get();
        waitFor(() -> shows(audioTab.getView().findViewById(R.id.recyclerview1), title));
    }

    @Test
    public void previewPlaysAndTheSeekLabelReadsMinutesAndSeconds() throws IOException {
        signIn("carol@example.com", "CAROL03");
        File file = audioFile();
        // Robolectric's media player needs media info registered for the data source before it can
        // prepare. 120000 ms is a two-minute track, and the seek bar's maximum must equal it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(120000, 0));
        SendAudioActivity send = Robolectric.buildActivity(SendAudioActivity.class, share(file)).setup().get();
        SeekBar seekBar = (SeekBar) send.findViewById(R.id.seekbar);
        TextView seekTime = (TextView) send.findViewById(R.id.seekTime);

        send.findViewById(R.id.button).performClick();
        // mediaPlayer is read straight from the activity. The second click on the same button must
        // stop playback and leave that field null.
        assertTrue(send.mediaPlayer.isPlaying());
        assertEquals(120000, seekBar.getMax());
        send.findViewById(R.id.button).performClick();
        assertNull(send.mediaPlayer);
        send.run(); // the progress worker, when it gets to run only after the stop, ends quietly
        assertEquals("0:00", seekTime.getText().toString());

        // 75000 ms is 75 s, which splits into 1 minute and 15 seconds, so the label must read
        // 1:15. Seconds are padded to two digits, as in 0:00.
        seekBar.setProgress(75000);
        assertEquals("1:15", seekTime.getText().toString());
    }

    @Test
    public void uploadNeedsATitleAndASharedFile() throws IOException {
        signIn("carol@example.com", "CAROL03");
        SendAudioActivity send = Robolectric.buildActivity(SendAudioActivity.class, share(audioFile())).setup().get();
        send.findViewById(R.id.uploadAudio).performClick();
        // Without a title, the click sets the required-field error on the title box instead of
        // uploading.
        assertEquals(send.getString(R.string.error_field_required),
                ((EditText) send.findViewById(R.id.titleView)).getError().toString());

        Intent empty = share(audioFile());
        // Dropping EXTRA_STREAM leaves a share with no file. The player stays hidden, and upload
        // only shows a toast, with no service started.
        empty.removeExtra(Intent.EXTRA_STREAM);
        SendAudioActivity nothing = Robolectric.buildActivity(SendAudioActivity.class, empty).setup().get();
        assertEquals(View.GONE, nothing.findViewById(R.id.player).getVisibility());
        ((EditText) nothing.findViewById(R.id.titleView)).setText("CarolNothing");
        nothing.findViewById(R.id.uploadAudio).performClick();
        assertEquals("Nothing is shared", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /**
     * Writes ten fixed bytes to carol.mp3 in the cache directory, overwriting any earlier copy,
     * and returns the file.
     */
    private static File audioFile() throws IOException {
        File file = new File(context().getCacheDir(), "carol.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
        }
        return file;
    }

    /**
     * Builds the intent another app sends when sharing the file as audio/mpeg, addressed straight
     * to SendAudioActivity.
     */
    private static Intent share(File file) {
        return new Intent(context(), SendAudioActivity.class).setAction(Intent.ACTION_SEND).setType("audio/mpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
    }
}
