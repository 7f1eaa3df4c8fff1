/*
 * Binds a list of image URLs to full-page ImageViews for the guide pager, loading each one with
 * Glide.
 */
package com.solnovik.hilighting.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solnovik.hilighting.R;

import java.util.List;

import util.ViewInflater;

public class GuideAdapter extends RecyclerView.Adapter {
    /**
     * Stored without copying, so the caller's later changes to the list are what the adapter
     * shows.
     */
    public final List<String> items;
    /**
     * Taken from the first holder's parent and then reused for every Glide load.
     */
    public Context context;

    public GuideAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        // The same default_loading drawable is passed to both error and placeholder.
        Glide.with(context).load(items.get(position)).error(R.drawable.default_loading).placeholder(R.drawable.default_loading).into(imageHolder.image);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // onBindViewHolder depends on this having run. RecyclerView creates a holder before
        // binding it, so context is set by the first bind.
        if (context == null) {
            context = parent.getContext().getApplicationContext();
        }
        View view = ViewInflater.inflate(parent, R.layout.item_guide_image, parent, false);
        return new ImageHolder(view);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            // The root of item_guide_image must itself be an ImageView, or this cast throws
            // ClassCastException.
            image = (ImageView) itemView;
        }
    }
}
