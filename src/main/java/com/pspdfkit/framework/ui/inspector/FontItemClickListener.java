/*
 * Handles a click on one font row by reporting the font through onFontSelected. It then hides the
 * view from a() on the row at an index looked up in the owner, or asks the owner to rebind that
 * index when no matching holder is bound. Finally it passes the font to the owner and shows the
 * view from a() on this row.
 */
package com.pspdfkit.framework.ui.inspector;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import shared.FontEntry;

final class FontItemClickListener implements View.OnClickListener {
    final l owner;
    final FontEntry font;
    final l.a holder;


    FontItemClickListener(l owner, FontEntry font, l.a holder) {
        this.owner = owner;
        this.font = font;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        l.b(this.owner).onFontSelected(this.font);
        l.a selectedHolder;
        int indexOf = l.a(this.owner).indexOf(l.d(this.owner));
        RecyclerView.ViewHolder findViewHolderForAdapterPosition = l.c(this.owner).findViewHolderForAdapterPosition(indexOf);
        // A holder of any other type is treated like a missing one.
        if (!(findViewHolderForAdapterPosition instanceof l.a)) {
            findViewHolderForAdapterPosition = null;
        }
        selectedHolder = (l.a) findViewHolderForAdapterPosition;
        if (selectedHolder != null) {
            // When the old row is off screen, notifyItemChanged makes it rebind on its next
            // appearance instead.
            selectedHolder.a().setVisibility(View.INVISIBLE);
        } else {
            this.owner.notifyItemChanged(indexOf);
        }
        l.a(this.owner, this.font);
        this.holder.a().setVisibility(View.VISIBLE);
    }

}
