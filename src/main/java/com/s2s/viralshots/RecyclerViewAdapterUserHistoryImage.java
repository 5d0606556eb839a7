package com.s2s.viralshots;

import android.content.Context;

import java.util.List;

/** Rows of the user's uploaded images: the same rows as the video history, the image itself as thumbnail. */
public class RecyclerViewAdapterUserHistoryImage extends RecyclerViewAdapterUserHistory {

    /**
     * Adds nothing: each image's URL goes into the thumbnail, as for videos.
     */
    public RecyclerViewAdapterUserHistoryImage(List<DataAdapterHistory> getDataAdapter, Context context) {
        super(getDataAdapter, context);
    }
}
