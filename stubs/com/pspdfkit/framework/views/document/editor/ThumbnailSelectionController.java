package com.pspdfkit.framework.views.document.editor;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the PDF library's internals (not served): the selected pages of the document
 * editor's grid: a toggle selects or deselects a holder's page, a bound holder shows its page's
 * selection; dragging is recorded while pages move.
 */
public class ThumbnailSelectionController {
    private final Set<Integer> selectedPositions = new HashSet<>();
    private boolean dragging;

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void toggle(PageThumbnailHolder holder) {
        int position = holder.getAdapterPosition();
        boolean selected = !selectedPositions.remove(position);
        if (selected) {
            selectedPositions.add(position);
        }
        holder.setSelected(selected);
    }

    public void register(PageThumbnailHolder holder) {
        holder.setSelected(selectedPositions.contains(holder.getAdapterPosition()));
    }
}
