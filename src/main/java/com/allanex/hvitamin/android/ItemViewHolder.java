/*
 * Minimal RecyclerView holder that only wraps the given item view, with no extra fields or
 * binding.
 */
package com.allanex.hvitamin.android;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(final View itemView) {

        super(itemView);
    }
}
