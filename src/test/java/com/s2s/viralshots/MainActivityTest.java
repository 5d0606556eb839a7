/*
 * Checks that MainActivity shows four tabs with titles in order and opens the first page by
 * default, and that a "From" extra of "OPEN_TAB_3" selects pager page 2.
 */
package com.s2s.viralshots;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    @Test
    public void showsTheFourTabsAndOpensTheAskedOne() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Home", "Videos", "Texts", "Audios"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // With no extra, the pager starts on the first page.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.container)).getCurrentItem());

        // The tab number in the extra counts from one while pager pages count from zero, so
        // OPEN_TAB_3 selects index 2, the Texts tab.
        Intent intent = new Intent(context(), MainActivity.class).putExtra("From", "OPEN_TAB_3");
        MainActivity texts = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(2, ((ViewPager) texts.findViewById(R.id.container)).getCurrentItem());
    }
}
