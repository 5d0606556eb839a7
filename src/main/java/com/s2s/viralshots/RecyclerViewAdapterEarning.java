package com.s2s.viralshots;

import android.content.Context;

import java.util.List;

/** Rows of the user's earnings: the video history rows, with the likes value shown as the earning. */
public class RecyclerViewAdapterEarning extends RecyclerViewAdapterUserHistory {

    public RecyclerViewAdapterEarning(List<DataAdapterHistory> getDataAdapter, Context context) {
        super(getDataAdapter, context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The parent binds first, then the likes text is overwritten. For example, likes "12"
        // shows "Earning: $12".
        super.onBindViewHolder(holder, position);
        holder.likes.setText("Earning: $" + dataAdapters.get(position).getImageLikes());
    }
}
