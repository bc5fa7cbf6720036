package com.ixsalin.iptv.android.models;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder for a row view that builds its own content.
 */
public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {
    /**
     * Adds nothing to ViewHolder; the type parameter only types the view passed in.
     */
    public ViewWrapper(V itemView) {
        super(itemView);
    }
}
