/*
 * Runs the shared helpers from Tab1HomeTest against the videos tab, opened through the OPEN_TAB_2
 * extra, comparing slider and rows with the server, refreshing once and tapping each row. A second
 * test captures the AsyncTask work queued during setup instead of running it, destroys the
 * activity, and only then runs each captured task with the Picasso singleton cleared.
 */
package com.s2s.viralshots;

import static com.s2s.viralshots.Tab1HomeTest.assertFromServer;
import static com.s2s.viralshots.Tab1HomeTest.assertOpensOnce;
import static com.s2s.viralshots.Tab1HomeTest.page;
import static com.s2s.viralshots.Tab1HomeTest.refreshed;
import static com.s2s.viralshots.Tab1HomeTest.rows;
import static com.s2s.viralshots.Tab1HomeTest.shown;
import static com.s2s.viralshots.Tab1HomeTest.slides;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** Videos tab: slider and five rows from the server; a tap opens VideoListPlay for the item, once, also after a refresh. */
public class Tab2VideoTest extends AppTestBase {

    @Test
    public void fillsSliderAndRowsAndATapOpensThatVideo() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, tab2()).setup().get();
        View page = page(home, Tab2_Video.class);
        View slider = page.findViewById(R.id.slider2);
        RecyclerView[] rows = rows(page, R.id.recyclerview1, R.id.recyclerview2, R.id.recyclerview5, R.id.recyclerview3, R.id.recyclerview4);
        // The slider feed comes first, then one feed per row in rows order; every title is read
        // from video_title.
        String[] feeds = {"ImageJsonData7:video_title", "ImageJsonDataL:video_title", "ImageJsonData2:video_title",
                "ImageJsonData14:video_title", "ImageJsonData5:video_title", "ImageJsonData6:video_title"};
        // Each row is expected to pass its own section name as FROM_SECTION, unlike the home tab,
        // where the two audio rows send none.
        String[] sections = {"Latest Videos", "Top Viewed", "Other Video", "Top Downloaded", "Top Shared"};
        waitFor(() -> shown(rows) && slides(slider) > 0);
        assertFromServer("http://videohub.example/Demo/", slider, rows, feeds);

        refreshed(page, slider, rows);
        assertFromServer("http://videohub.example/Demo/", slider, rows, feeds);
        for (int i = 0; i < rows.length; i++) {
            assertOpensOnce(rows[i], 1, VideoListPlay.class, sections[i]);
        }
    }

    /** Banner replies that arrive after the screen was closed, before Picasso's first use, do not crash the app. */
    @Test
    public void bannerRepliesAfterTheScreenClosedDoNotCrash() {
        List<Runnable> bannerTasks = new ArrayList<>();
        // With the executor replaced by a list add, the tasks queued during setup are only
        // recorded, so none runs before the activity is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(bannerTasks::add);
        Robolectric.buildActivity(MainActivity.class, tab2()).setup().pause().stop().destroy();
        // Setup must queue exactly three such tasks; any other count fails before one is run.
        assertEquals(3, bannerTasks.size());
        for (Runnable task : bannerTasks) {
            // Clearing Picasso's static singleton before each task means every task meets Picasso
            // before its first use, the case the test name describes.
            ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
            task.run();
            // Idling the main looper delivers whatever each task posted back, now to a destroyed
            // activity.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Intent that makes MainActivity start on the videos tab.
     */
    static Intent tab2() {
        return new Intent(context(), MainActivity.class).putExtra("From", "OPEN_TAB_2");
    }
}
