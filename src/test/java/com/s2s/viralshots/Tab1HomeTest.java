/*
 * Drives the home tab inside a Robolectric-built MainActivity and compares what its slider and
 * recycler rows show with the feeds fetched straight from the server, then checks pull to refresh
 * and row taps. The static helpers are shared with the video and audio tab tests. page finds a
 * tab's root view, and rows and slides read its widgets. assertFromServer fetches each feed with
 * serverTitles and compares it. refreshed drives one pull through pull and waits for fresh
 * adapters, and assertOpensOnce taps one item and checks the single activity it starts. Feeds are
 * written as file:titleKey, and the first feed belongs to the slider.
 */
package com.s2s.viralshots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Home tab: slider and five rows from the server; a pull to refresh reloads them once. */
public class Tab1HomeTest extends AppTestBase {

    /**
     * Base URL that serverTitles puts in front of each feed file name; the tests for the other
     * tabs pass their own base.
     */
    static final String HOST = "http://media-host.example/Demo/";

    @Test
    public void fillsSliderAndRowsAndRefreshReloadsOnce() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = page(home, Tab1_Home.class);
        View slider = page.findViewById(R.id.slider);
        // Order matters: rows[i] is compared with feeds[i + 1] and sections[i], so the ids follow
        // the feed order below rather than their numbering.
        RecyclerView[] rows = rows(page, R.id.recyclerview1, R.id.recyclerview2, R.id.recyclerview5, R.id.recyclerview3, R.id.recyclerview4);
        // feeds[0] fills the slider and the next five pair with rows by index; the part after the
        // colon is the JSON key whose value is the shown title.
        String[] feeds = {"ImageJsonData:video_title", "ImageJsonDataL:video_title", "ImageJsonData2:video_title",
                "ImageJsonData14:video_title", "ImageJsonData13:audio_title", "ImageJsonData4:audio_title"};
        // Rows and slider load asynchronously, so the comparison waits until every row has an
        // adapter with items and laid-out children and the slider has at least one slide.
        waitFor(() -> shown(rows) && slides(slider) > 0);
        assertFromServer(HOST, slider, rows, feeds);

        // Refresh must replace every list, and the second comparison then shows the reload brings
        // back the same server content.
        refreshed(page, slider, rows);
        assertFromServer(HOST, slider, rows, feeds);
        // The null entries belong to the two audio rows, which are expected to start the player
        // with no FROM_SECTION extra.
        String[] sections = {"Latest Videos", "Top Viewed", "Other Video", null, null};
        for (int i = 0; i < rows.length; i++) {
            // The first three rows open VideoListPlay and the last two URLMediaPlayerActivity;
            // position 1 is tapped, so each row needs at least two laid-out items.
            assertOpensOnce(rows[i], 1, i < 3 ? VideoListPlay.class : URLMediaPlayerActivity.class, sections[i]);
        }
    }

    /** Slider replies that arrive after the screen was closed (tabs detached) do not crash the app. */
    @Test
    public void slidesArrivingAfterTheScreenClosedDoNotCrash() {
        // The controller is kept so the activity can be destroyed later while replies are still
        // pending.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Class<?>[] tabs = {Tab1_Home.class, Tab2_Video.class, Tab4_Audio.class};
        int[] ids = {R.id.slider, R.id.slider2, R.id.slider4};
        List<View> pages = new ArrayList<>(), sliders = new ArrayList<>();
        // tabs, ids and the two lists are parallel: index i pairs a fragment class with its slider
        // id and the views found for it.
        for (int i = 0; i < tabs.length; i++) {
            pages.add(page(controller.get(), tabs[i].asSubclass(Fragment.class)));
            sliders.add(pages.get(i).findViewById(ids[i]));
        }
        waitFor(() -> slides(sliders.get(0)) > 0 && slides(sliders.get(1)) > 0 && slides(sliders.get(2)) > 0);
        List<Object> lastSlides = new ArrayList<>();
        for (int i = 0; i < tabs.length; i++) {
            // The last slide object is remembered before each pull; a different object at that
            // index later shows the refreshed slides were delivered.
            lastSlides.add(adapter(sliders.get(i)).getRealAdapter().getSliderView(slides(sliders.get(i)) - 1));
            pull(pages.get(i));
        }
        // Destroying the activity while the refresh requests are out makes their replies arrive
        // after the tabs are detached.
        controller.pause().stop().destroy();
        // Passes only once all three sliders have swapped their last slide, meaning each late
        // reply was handled after destroy without throwing.
        waitFor(() -> {
            for (int i = 0; i < ids.length; i++) {
                if (adapter(sliders.get(i)).getRealAdapter().getSliderView(slides(sliders.get(i)) - 1) == lastSlides.get(i)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The slider shows the first six items of feeds[0], each row all items of its feed (file:titleKey). */
    static void assertFromServer(String host, View slider, RecyclerView[] rows, String... feeds) throws Exception {
        // The slider holds at most six slides: with 10 server items the expected list is items 0
        // to 5, and with 4 it is all 4 because of Math.min.
        List<String> slides = serverTitles(host, feeds[0]);
        assertEquals(slides.subList(0, Math.min(6, slides.size())), slideTitles(slider));
        for (int i = 0; i < rows.length; i++) {
            // The feed string serves as the assertion message, so a failure names the feed that
            // differs.
            assertEquals(feeds[i + 1], serverTitles(host, feeds[i + 1]), titles(rows[i]));
        }
    }

    /**
     * Pulls to refresh: it starts no new request threads, and taps on the old items and slide before the new lists arrive
     * open nothing; then waits for every row and slide to be replaced, and checks the slide count stayed.
     */
    static void refreshed(View page, View slider, RecyclerView[] rows) {
        // The slide count, the last slide object and each row's adapter are snapshotted before the
        // pull, so the wait below can tell by identity that refreshed data replaced them.
        int slideCount = slides(slider);
        Object lastSlide = adapter(slider).getRealAdapter().getSliderView(slideCount - 1);
        List<Object> adapters = new ArrayList<>();
        for (RecyclerView row : rows) {
            adapters.add(row.getAdapter());
        }
        // Counting NetworkDispatcher threads before and after the pull checks that the refresh
        // reuses the existing request queue instead of starting another.
        long requestThreads = requestThreads();
        pull(page);
        assertEquals(requestThreads, requestThreads());
        for (RecyclerView row : rows) {
            // The second item of each row is tapped with a raw down/up pair one pixel inside its
            // top-left corner while the old data is still bound.
            View item = row.getLayoutManager().findViewByPosition(1);
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, item.getLeft() + 1, item.getTop() + 1, 0));
            }
        }
        ((ViewGroup) slider.findViewById(R.id.daimajia_slider_viewpager)).getChildAt(0).performClick();
        // None of the row taps, nor the click on the slider's first page child, may have started
        // an activity while the refresh is in flight.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Done only when every row holds a new adapter object, the slider's last slide is a new
        // object and all rows are laid out again.
        waitFor(() -> {
            for (int i = 0; i < rows.length; i++) {
                if (rows[i].getAdapter() == adapters.get(i)) {
                    return false;
                }
            }
            return adapter(slider).getRealAdapter().getSliderView(slides(slider) - 1) != lastSlide && shown(rows);
        });
        // A refresh replaces slides rather than adding to them, so the count must equal the one
        // before the pull.
        assertEquals(slideCount, slides(slider));
    }

    /** Pull to refresh: spinner on, then the layout's own listener. */
    static void pull(View page) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.findViewById(R.id.swipeToRefresh);
        // Turning the spinner on by hand and calling the listener read from the private mListener
        // field stands in for a pull gesture; the listener itself must then turn the spinner off.
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertFalse(swipe.isRefreshing());
    }

    static long requestThreads() {
        // Counts live threads that are Volley NetworkDispatcher instances, which belong to the
        // request queues created so far.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Taps a row item: exactly one player opens, for the shown item. */
    static void assertOpensOnce(RecyclerView row, int position, Class<?> player, String section) {
        // Empties the record of earlier started activities, so the next one read after the tap can
        // only come from this tap; each check of the condition takes one entry, which is why the
        // body is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // The title shown before the tap is read first, because the started intent must carry
        // exactly that text as TITLE_JSON.
        String shown = ((TextView) row.getLayoutManager().findViewByPosition(position).findViewById(R.id.title)).getText().toString();
        tapItem(row, position);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(player.getName(), started.getComponent().getClassName());
        assertEquals(shown, started.getStringExtra("TITLE_JSON"));
        assertEquals(section, started.getStringExtra("FROM_SECTION"));
        // A second started activity would mean the tap was handled twice.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Looks for the tab fragment by class among the activity's fragments and returns its root
     * view, failing the test if that tab is not attached.
     */
    static View page(MainActivity activity, Class<? extends Fragment> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    static RecyclerView[] rows(View page, int... ids) {
        RecyclerView[] rows = new RecyclerView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            rows[i] = (RecyclerView) page.findViewById(ids[i]);
        }
        return rows;
    }

    /**
     * True only when every row has an adapter with at least one item and at least one child view;
     * an empty array gives true.
     */
    static boolean shown(RecyclerView... rows) {
        for (RecyclerView row : rows) {
            if (row.getAdapter() == null || row.getAdapter().getItemCount() == 0 || row.getChildCount() == 0) {
                return false;
            }
        }
        return true;
    }

    static List<String> titles(RecyclerView row) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's dataAdapters list directly, so it reports every bound item and not
        // only the ones laid out on screen.
        for (DataAdapter item : ((RecyclerViewAdapter) row.getAdapter()).dataAdapters) {
            titles.add(item.getImageTitle());
        }
        return titles;
    }

    static InfinitePagerAdapter adapter(View slider) {
        // ViewPagerEx holds an InfinitePagerAdapter wrapper; getRealCount and getRealAdapter reach
        // the actual slides behind the looping pages.
        return (InfinitePagerAdapter) ((ViewPagerEx) slider.findViewById(R.id.daimajia_slider_viewpager)).getAdapter();
    }

    static int slides(View slider) {
        // Returns 0 until the slider has an adapter, so wait conditions can poll it before loading
        // ends.
        return adapter(slider) == null ? 0 : adapter(slider).getRealCount();
    }

    static List<String> slideTitles(View slider) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < slides(slider); i++) {
            // Each slide's description is the text compared with the server title.
            titles.add(adapter(slider).getRealAdapter().getSliderView(i).getDescription());
        }
        return titles;
    }

    static List<String> serverTitles(String host, String feed) throws Exception {
        // For "ImageJsonData:video_title" the key is video_title and the URL opened is host plus
        // "ImageJsonData.php".
        String key = feed.substring(feed.indexOf(':') + 1);
        try (InputStream in = new URL(host + feed.substring(0, feed.indexOf(':')) + ".php").openStream()) {
            // The \A delimiter makes Scanner return the whole body as one token, which must be a
            // JSON array of objects that each hold the key.
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                titles.add(array.getJSONObject(i).getString(key));
            }
            return titles;
        }
    }
}
