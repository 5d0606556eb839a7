/*
 * scrolling records the list position of this player and attaches one scroll listener to the list.
 * On every scroll the listener compares that position with the first and last visible rows. It
 * calls the library's release when the row is outside that range and isCurrentPlay reports this
 * player as the active one.
 */
package com.s2s.viralshots;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** The library player that knows its list row and releases its own playback once the list scrolls that row out of view. */
public class JZVideoPlayerStandard extends cn.jzvd.JZVideoPlayerStandard {

    private int row;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The cast expects the list to use a LinearLayoutManager; GridLayoutManager extends
            // it, so grids pass as well.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Example: with rows 3 to 7 visible, a playing player at row 2 or 8 is released, while
            // one at row 5 keeps playing.
            if ((row < layoutManager.findFirstVisibleItemPosition() || row > layoutManager.findLastVisibleItemPosition())
                    && isCurrentPlay()) {
                release();
            }
        }
    };

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scrolling(int position, RecyclerView recyclerView) {
        row = position;
        // The listener is a single field object, so removing it before adding keeps repeated binds
        // to the same list from stacking duplicate listeners.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }
}
