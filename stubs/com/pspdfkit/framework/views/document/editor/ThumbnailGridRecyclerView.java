package com.pspdfkit.framework.views.document.editor;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the PDF library's internals (not served): the document editor's grid of page
 * thumbnails, with the listener of its pages' taps, selection and drags (PageThumbnailHolder).
 */
public class ThumbnailGridRecyclerView extends RecyclerView {
    public interface ThumbnailGridListener {
        void onPageClick(int position);

        void onPageLongClick(int position);

        void onPageSelectionStateChanged();

        void onStartDraggingPages();

        void onStopDraggingPages();
    }

    public ThumbnailGridRecyclerView(Context context) {
        super(context);
    }
}
