/*
 * Keeps the given list of DataAdapter items and the context and inflates one item layout per row.
 * Each position is bound by loading its image URL through Picasso and copying title, views and
 * likes into text views. ViewHolder looks up the four child views once per created row, so binding
 * only sets values.
 */
package com.s2s.viralshots;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

/** Thumbnail, title, views and likes of each item in the home grids and search rows. */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    /**
     * The list reference is kept, not copied; later changes by the caller appear after the caller
     * notifies the adapter.
     */
    List<DataAdapter> dataAdapters;
    Context context;

    public RecyclerViewAdapter(List<DataAdapter> getDataAdapter, Context context) {
        this.dataAdapters = getDataAdapter;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_items, parent, false);
        // parent is the RecyclerView itself. In a grid the item is stretched to the cell width;
        // under any other layout manager the width from the layout file is kept.
        if (((RecyclerView) parent).getLayoutManager() instanceof GridLayoutManager) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DataAdapter dataAdapterOBJ = dataAdapters.get(position);
        // Picasso loads asynchronously into the holder's image view; when a recycled row is
        // rebound, the new request replaces the earlier one for that view.
        Picasso.with(context).load(dataAdapterOBJ.getImageUrl()).into(holder.thumbnail);
        holder.title.setText(dataAdapterOBJ.getImageTitle());
        holder.views.setText(dataAdapterOBJ.getImageViews());
        holder.likes.setText(dataAdapterOBJ.getImageLikes());
    }

    @Override
    public int getItemCount() {
        // The count follows the list size, so each position passed to onBindViewHolder indexes the
        // same list.
        return dataAdapters.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView title, views, likes;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            title = (TextView) itemView.findViewById(R.id.title);
            views = (TextView) itemView.findViewById(R.id.views);
            likes = (TextView) itemView.findViewById(R.id.likes);
        }
    }
}
