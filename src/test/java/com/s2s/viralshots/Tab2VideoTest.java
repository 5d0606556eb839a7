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

/** Videos tab: slider and five rows from the server; a tap opens VideoListPlay for the item, once, also after a refresh. */
public class Tab2VideoTest extends AppTestBase {

    @Test
    public void fillsSliderAndRowsAndATapOpensThatVideo() throws Exception {
        Intent intent = new Intent(context(), MainActivity.class).putExtra("From", "OPEN_TAB_2");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View page = page(home, Tab2_Video.class);
        View slider = page.findViewById(R.id.slider2);
        RecyclerView[] rows = rows(page, R.id.recyclerview1, R.id.recyclerview2, R.id.recyclerview5, R.id.recyclerview3, R.id.recyclerview4);
        String[] feeds = {"ImageJsonData7:video_title", "ImageJsonDataL:video_title", "ImageJsonData2:video_title",
                "ImageJsonData14:video_title", "ImageJsonData5:video_title", "ImageJsonData6:video_title"};
        String[] sections = {"Latest Videos", "Top Viewed", "Other Video", "Top Downloaded", "Top Shared"};
        waitFor(() -> shown(rows) && slides(slider) > 0);
        assertFromServer("http://videohub.example/Demo/", slider, rows, feeds);

        refreshed(page, slider, rows);
        assertFromServer("http://videohub.example/Demo/", slider, rows, feeds);
        for (int i = 0; i < rows.length; i++) {
            assertOpensOnce(rows[i], 1, VideoListPlay.class, sections[i]);
        }
    }
}
