package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.pspdfkit.framework.views.page.PageView;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

/**
 * Stand-in for the PDF library's internals (not served): an annotation tool at work on a page
 * (attached to its page view), which takes the page's touches while its mode is on.
 */
public interface AnnotationToolHandler {
    void attachToPage(PageView page);

    /** The tool is set aside (another tool took over); true when it kept something pending. */
    boolean deactivate();

    /** The tool is let go of; true when it kept something pending. */
    boolean release();

    /** Draws the tool's own marks over the page. */
    void drawOverlay(Canvas canvas);

    /** The page's PDF-to-view matrix changed. */
    void onTransformChanged(Matrix matrix);

    /** A touch on the page; true when the tool took it. */
    boolean handleTouch(MotionEvent event);

    /** The touch was cancelled; true when the tool kept something pending. */
    boolean onCancel();

    /** The licensed kind of annotation the tool makes. */
    AnnotationType2 getAnnotationCategory();

    AnnotationTool getTool();

    AnnotationToolVariant getToolVariant();
}
