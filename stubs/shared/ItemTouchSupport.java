package shared;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Stand-in for a PDF library internal: its drag-and-swipe callback for lists, RecyclerView's own
 * simple callback (com.pspdfkit.framework.ReorderDragCallback extends it).
 */
public final class ItemTouchSupport {
    private ItemTouchSupport() {
    }

    public abstract static class SimpleDragCallback extends ItemTouchHelper.SimpleCallback {
        public SimpleDragCallback(int dragDirs, int swipeDirs) {
            super(dragDirs, swipeDirs);
        }
    }
}
