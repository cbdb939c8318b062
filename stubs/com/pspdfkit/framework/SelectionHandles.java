package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): the text selection's handles, as far as
 * the selection's popup presenter listens to their drags.
 */
public final class SelectionHandles {
    private SelectionHandles() {
    }

    public enum DragStatus {
        NO_DRAG,
        DRAGGING_LEFT,
        DRAGGING_RIGHT
    }

    public interface DragStatusListener {
        void onDragStatusChanged(DragStatus status);
    }
}
