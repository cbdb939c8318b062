package com.pspdfkit.framework.views.document.editor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hears the page editor's drags of page thumbnails: a drag starts on a thumbnail, moves it over
 * another one, and ends when the thumbnail is let go.
 */
public interface PageDragListener {
    void onDragStarted(RecyclerView.ViewHolder viewHolder);

    void onPageMoved(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to);

    void onDragEnded(RecyclerView.ViewHolder viewHolder);
}
