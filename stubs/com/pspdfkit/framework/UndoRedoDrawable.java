package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import o.DrawableResources;

/**
 * Stand-in for the PDF library's internals (not served): the icon of the annotation toolbars'
 * combined undo/redo item, the undo icon over the redo icon. Written from the toolbars' calls: a
 * part whose action is not allowed is not drawn, and one whose action is not available is dimmed.
 */
public final class UndoRedoDrawable extends LayerDrawable {
    private static final int ENABLED_ALPHA = 255;
    private static final int DISABLED_ALPHA = 97;

    public UndoRedoDrawable(Context context, boolean undoAllowed, boolean redoAllowed, int undoIcon, int redoIcon) {
        super(new Drawable[] {
                undoAllowed ? DrawableResources.getDrawable(context, undoIcon) : null,
                redoAllowed ? DrawableResources.getDrawable(context, redoIcon) : null});
    }

    /** Whether redo is available. */
    public void a(boolean available) {
        setPartAvailable(1, available);
    }

    /** Whether undo is available. */
    public void b(boolean available) {
        setPartAvailable(0, available);
    }

    private void setPartAvailable(int index, boolean available) {
        Drawable part = getDrawable(index);
        if (part != null) {
            part.setAlpha(available ? ENABLED_ALPHA : DISABLED_ALPHA);
        }
    }
}
