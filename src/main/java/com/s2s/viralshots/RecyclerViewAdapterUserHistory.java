/*
 * Adapts a list of DataAdapterHistory entries to RecyclerView rows. Each ViewHolder inflates the
 * row layout once and caches its five child views. onBindViewHolder then fills those views from
 * the entry at the bound position, and Picasso loads the thumbnail URL in the background. The list
 * is kept by reference, so later changes to it show only once the adapter is notified or attached
 * again.
 */
package com.s2s.viralshots;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

/** Rows of the user's uploaded videos: thumbnail, title, views, likes and downloads. */
public class RecyclerViewAdapterUserHistory extends RecyclerView.Adapter<RecyclerViewAdapterUserHistory.ViewHolder> {

    /**
     * This is the caller's list, not a copy. getItemCount reads its size on every layout pass, so
     * it must not be null.
     */
    List<DataAdapterHistory> dataAdapters;
    Context context;

    public RecyclerViewAdapterUserHistory(List<DataAdapterHistory> getDataAdapter, Context context) {
        this.dataAdapters = getDataAdapter;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent gives the row the layout params from its XML. attachToRoot is false
        // because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_history_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DataAdapterHistory dataAdapterOBJ = dataAdapters.get(position);
        // Holders are recycled. Loading into the same ImageView makes Picasso drop any pending
        // load meant for the row that used it before.
        Picasso.with(context).load(dataAdapterOBJ.getImageURL()).into(holder.thumbnail);
        holder.title.setText(dataAdapterOBJ.getImageTitle());
        // Counts are shown as given after a label, for example "Views: 12".
        holder.views.setText("Views: " + dataAdapterOBJ.getImageViews());
        holder.likes.setText("Likes: " + dataAdapterOBJ.getImageLikes());
        holder.downloads.setText("Downloads: " + dataAdapterOBJ.getImageDownloads());
    }

    @Override
    public int getItemCount() {
        return dataAdapters.size();
    }

    /**
     * The class is static, so it holds no reference to the adapter. The findViewById lookups run
     * once per holder, not on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView title, views, likes, downloads;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.history_thumbnail);
            title = (TextView) itemView.findViewById(R.id.history_title);
            views = (TextView) itemView.findViewById(R.id.history_views);
            likes = (TextView) itemView.findViewById(R.id.history_likes);
            downloads = (TextView) itemView.findViewById(R.id.history_downloads);
        }
    }
}
