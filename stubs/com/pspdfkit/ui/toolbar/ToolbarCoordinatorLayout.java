package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.EnumSet;

/**
 * Stand-in for the PDF library's public API (not served): the layout that shows one contextual
 * toolbar at a time (annotation creation, annotation editing, text selection), under the member
 * names that the tree calls.
 */
public class ToolbarCoordinatorLayout extends FrameLayout {
    /** The toolbar shown now, or null. */
    public View shownToolbar;

    public ToolbarCoordinatorLayout(Context context) {
        super(context);
    }

    /** A toolbar added without layout params stands at the top and may move anywhere. */
    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.Position.TOP, EnumSet.allOf(LayoutParams.Position.class));
    }

    /** Shows the toolbar in place of the one shown before. */
    public void showToolbar(View toolbar) {
        removeShownToolbar(false);
        addView(toolbar);
        shownToolbar = toolbar;
    }

    /** Removes the toolbar shown now (animated or not: the stand-in does not animate). */
    public void removeShownToolbar(boolean animate) {
        if (shownToolbar != null) {
            removeView(shownToolbar);
            shownToolbar = null;
        }
    }

    /** Where a toolbar stands in the layout, and where it may be moved to. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public enum Position {
            LEFT,
            RIGHT,
            TOP
        }

        /** The position the toolbar is placed at. */
        public final Position read;
        /** The position a drag moves the toolbar to, or null while it is not dragged. */
        public Position dragPosition;
        public final EnumSet<Position> allowedPositions;

        public LayoutParams(Position position, EnumSet<Position> allowedPositions) {
            super(position == Position.TOP ? MATCH_PARENT : WRAP_CONTENT,
                    position == Position.TOP ? WRAP_CONTENT : MATCH_PARENT,
                    position == Position.TOP ? Gravity.TOP : position == Position.LEFT ? Gravity.START : Gravity.END);
            this.read = position;
            this.allowedPositions = allowedPositions;
        }
    }
}
