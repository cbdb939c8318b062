package com.pspdfkit.framework;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the PDF library's internals (not served): the base of a list's view holder for
 * items of type T (the note editor's items are bound by NoteEditorViewHolder).
 */
public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {
    protected ItemViewHolder(View itemView) {
        super(itemView);
    }
}
