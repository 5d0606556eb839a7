/*
 * Runs the shared helpers from Tab1HomeTest on the audios tab, opened through the OPEN_TAB_4
 * extra. The slider and four rows must match the server, a refresh must reload them, and tapping
 * the second item of each row must start URLMediaPlayerActivity once with that item's title.
 */
package com.s2s.viralshots;

import static com.s2s.viralshots.Tab1HomeTest.assertFromServer;
import static com.s2s.viralshots.Tab1HomeTest.assertOpensOnce;
import static com.s2s.viralshots.Tab1HomeTest.page;
import static com.s2s.viralshots.Tab1HomeTest.refreshed;
import static com.s2s.viralshots.Tab1HomeTest.rows;
import static com.s2s.viralshots.Tab1HomeTest.shown;
import static com.s2s.viralshots.Tab1HomeTest.slides;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Audios tab: slider and four rows from the server; a tap opens URLMediaPlayerActivity for the item, once, also after a refresh. */
public class Tab4AudioTest extends AppTestBase {

    @Test
    public void fillsSliderAndRowsAndATapOpensThatAudio() throws Exception {
        Intent intent = new Intent(context(), MainActivity.class).putExtra("From", "OPEN_TAB_4");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View page = page(home, Tab4_Audio.class);
        View slider = page.findViewById(R.id.slider4);
        // There are four rows, so feeds holds five entries: the slider's feed first, then one per
        // row.
        RecyclerView[] rows = rows(page, R.id.recyclerview1, R.id.recyclerview2, R.id.recyclerview3, R.id.recyclerview4);
        String[] feeds = {"ImageJsonData12:audio_title", "ImageJsonData8:audio_title", "ImageJsonData9:audio_title",
                "ImageJsonData10:audio_title", "ImageJsonData11:audio_title"};
        waitFor(() -> shown(rows) && slides(slider) > 0);
        assertFromServer("http://media.example/Demo/", slider, rows, feeds);

        refreshed(page, slider, rows);
        assertFromServer("http://media.example/Demo/", slider, rows, feeds);
        for (int i = 0; i < rows.length; i++) {
            // Audio rows send no FROM_SECTION extra, so null is the expected value.
            assertOpensOnce(rows[i], 1, URLMediaPlayerActivity.class, null);
        }
    }
}
