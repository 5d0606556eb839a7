package com.s2s.viralshots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Banners (shown on the Home tab): the server's banner image appears and a tap opens its redirect. */
public class BannerTest extends AppTestBase {

    @Test
    public void showsTheServersBannerAndOpensItsRedirect() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView banner = (ImageView) Tab1HomeTest.page(home, Tab1_Home.class).findViewById(R.id.banner_ad);
        // The banner image comes from the server in the background, so the drawable is empty at
        // first.
        waitFor(() -> banner.getDrawable() != null);
        assertTrue(banner.getDrawable() instanceof BitmapDrawable);
        // Width 96 matches the server's banner image, so this is the decoded reply and not a
        // placeholder.
        assertEquals(96, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());

        banner.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://www.appserver.example/", opened.getDataString());
        // The redirect opens as a browsable VIEW intent on the server's link.
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    /** A banner tapped before its reply is in (held back here) opens nothing and the screen stays, on the grids, the histories and the Videos tab. */
    @Test
    public void aBannerTappedBeforeItLoadsOpensNothing() {
        // This executor drops every task, so no banner reply ever arrives during this test.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        for (Class<? extends Activity> screen : Arrays.asList(Tab2TopSharedActivity.class, UserVideoHistory.class, UserImageHistory.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            activity.findViewById(R.id.banner_ad).performClick();
            // The screen's name is the failure message, so it shows which screen opened something.
            assertNull(screen.getName(), shadowOf(activity).getNextStartedActivity());
        }
        // Opened with Tab2VideoTest.tab2() so the Videos tab is the one shown.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Tab2VideoTest.tab2()).setup().get();
        Tab1HomeTest.page(home, Tab2_Video.class).findViewById(R.id.banner_ad).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
