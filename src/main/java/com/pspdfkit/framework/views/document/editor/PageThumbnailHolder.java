/*
 * Holds one page thumbnail cell in the page grid. A tap or long press is routed to the grid
 * listener, and the route depends on whether the page is selected. The holder mirrors its
 * selection onto the ThumbnailItemView. During a drag it raises the item and reports the drag to
 * both the listener and the selection controller. startDrag and stopDrag must be called in pairs,
 * because each shifts the elevation relative to its current value.
 */
package com.pspdfkit.framework.views.document.editor;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import lib.BaseViewHolder;
import io.reactivex.disposables.Disposable;

public class PageThumbnailHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private final ThumbnailSelectionController selectionController;
    public Bitmap thumbnail;
    public Disposable touchHelper;
    /**
     * This is the last selection state pushed to the view, so repeated calls with the same value
     * skip the view update.
     */
    private boolean selected = false;
    private final ThumbnailGridRecyclerView.ThumbnailGridListener listener;

    public PageThumbnailHolder(View view, ThumbnailGridRecyclerView.ThumbnailGridListener thumbnailGridListener, ThumbnailSelectionController thumbnailSelectionController) {
        super(view);
        this.listener = thumbnailGridListener;
        this.selectionController = thumbnailSelectionController;
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    public ThumbnailItemView getThumbnailView() {
        return (ThumbnailItemView) this.itemView;
    }

    public void setSelected(boolean selected) {
        boolean changed = this.selected != selected;
        this.selected = selected;
        if (changed) {
            getThumbnailView().setPageSelected(this.selected);
        }
    }

    public void startDrag() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The elevation change is relative, for example 2 becomes 8 and then goes back to 2,
            // so an unpaired call leaves the item permanently raised or lowered. setElevation
            // exists only from Lollipop on.
            this.itemView.setElevation(this.itemView.getElevation() + 6.0f);
        }
        getThumbnailView().startDrag();
        if (this.listener != null) {
            this.listener.onStartDraggingPages();
        }
        this.selectionController.setDragging(true);
    }

    public void stopDrag() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.itemView.setElevation(this.itemView.getElevation() - 6.0f);
        }
        getThumbnailView().stopDrag();
        if (this.listener != null) {
            this.listener.onStopDraggingPages();
        }
        this.selectionController.setDragging(false);
    }

    @Override
    public void onClick(View view) {
        // A tap on a selected page toggles it through the controller and reports a selection
        // change. A tap on an unselected page becomes a plain page click at the holder's adapter
        // position.
        if (this.selected) {
            this.selectionController.toggle(this);
            if (this.listener != null) {
                this.listener.onPageSelectionStateChanged();
                return;
            }
            return;
        }
        if (this.listener != null) {
            this.listener.onPageClick(getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // The method returns true on every path, which consumes the long press so no click follows
        // it. A selected page, or a holder with no listener, does nothing more.
        if (this.selected || this.listener == null) {
            return true;
        }
        this.listener.onPageLongClick(getAdapterPosition());
        return true;
    }

    @Override
    public void onViewHolderBindDirty() {
        // The holder re-registers on each dirty bind, so a recycled holder shown at a new position
        // stays known to the controller.
        this.selectionController.register(this);
    }
}
