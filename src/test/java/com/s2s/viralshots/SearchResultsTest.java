/*
 * Drives SearchResultsActivity with the intent a SearchView delivers and compares both result
 * lists with the server's search endpoints through GridTest.feed and GridTest.shown. showsAndOpens
 * taps the first row of each list and checks that exactly one player activity starts, carrying
 * that row's title. The second test keeps one activity and delivers a new search through
 * newIntent. It waits until both adapters are replaced, so leftover results from the first query
 * cannot pass.
 */
package com.s2s.viralshots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Search: a query lists the server's matching videos and audios; a tap opens the right player, once, also after a second search. */
public class SearchResultsTest extends AppTestBase {

    /** What a SearchView sends to the searchable activity. */
    private static Intent search(String query) {
        return new Intent(Intent.ACTION_SEARCH).setClass(context(), SearchResultsActivity.class).putExtra(SearchManager.QUERY, query);
    }

    /** Checks both rows show the server's results for the query, then taps the first of each and expects exactly one player. */
    private static void showsAndOpens(SearchResultsActivity results, String query) throws Exception {
        RecyclerView videos = (RecyclerView) results.findViewById(R.id.recyclerview1);
        RecyclerView audios = (RecyclerView) results.findViewById(R.id.recyclerviewA);
        // Each list's titles must equal, in order, the titles the matching search endpoint returns
        // for the same query.
        assertEquals(GridTest.feed("searchVideoData.php?query=" + query, "video_title"), GridTest.shown(videos));
        assertEquals(GridTest.feed("searchAudioData.php?query=" + query, "audio_title"), GridTest.shown(audios));

        tapItem(videos, 0);
        Intent video = shadowOf(results).getNextStartedActivity();
        assertEquals(VideoListPlay.class.getName(), video.getComponent().getClassName());
        // The player receives the tapped row's title in the TITLE_JSON extra.
        assertEquals(GridTest.shown(videos).get(0), video.getStringExtra("TITLE_JSON"));
        // Another started intent here would mean one tap opened two players.
        assertNull(shadowOf(results).getNextStartedActivity());

        tapItem(audios, 0);
        Intent audio = shadowOf(results).getNextStartedActivity();
        assertEquals(URLMediaPlayerActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals(GridTest.shown(audios).get(0), audio.getStringExtra("TITLE_JSON"));
        assertNull(shadowOf(results).getNextStartedActivity());
    }

    @Test
    public void aQueryListsMatchingVideosAndAudiosAndATapOpensThePlayer() throws Exception {
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, search("funny")).setup().get();
        RecyclerView videos = (RecyclerView) results.findViewById(R.id.recyclerview1);
        RecyclerView audios = (RecyclerView) results.findViewById(R.id.recyclerviewA);
        // Waiting on child counts, not only adapters, ensures rows are laid out before their
        // titles are read.
        waitFor(() -> videos.getChildCount() > 0 && audios.getChildCount() > 0);
        assertEquals("Search results for: funny", ((TextView) results.findViewById(R.id.search_result)).getText().toString());
        showsAndOpens(results, "funny");
    }

    @Test
    public void aSecondSearchShowsItsOwnResultsAndATapOpensOnePlayer() throws Exception {
        ActivityController<SearchResultsActivity> controller =
                Robolectric.buildActivity(SearchResultsActivity.class, search("funny")).setup();
        SearchResultsActivity results = controller.get();
        RecyclerView videos = (RecyclerView) results.findViewById(R.id.recyclerview1);
        RecyclerView audios = (RecyclerView) results.findViewById(R.id.recyclerviewA);
        waitFor(() -> videos.getAdapter() != null && audios.getAdapter() != null);
        // These first adapters let the wait below detect when the new query's results have
        // replaced them.
        RecyclerView.Adapter first = videos.getAdapter(), firstA = audios.getAdapter();

        // newIntent delivers the second search to the same running activity instead of building a
        // new one.
        controller.newIntent(search("cat"));
        // Both conditions are needed: a replaced adapter can still have no laid-out rows.
        waitFor(() -> videos.getAdapter() != first && audios.getAdapter() != firstA
                && videos.getChildCount() > 0 && audios.getChildCount() > 0);
        showsAndOpens(results, "cat");
    }
}
