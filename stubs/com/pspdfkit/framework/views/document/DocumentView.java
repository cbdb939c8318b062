package com.pspdfkit.framework.views.document;

import android.content.Context;
import android.graphics.Matrix;
import android.view.ViewGroup;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.views.page.PageLayout;

/**
 * Stand-in for the PDF library's internals (not served): the document view, the viewer's
 * renderer core, which lays out one PageLayout child per visible page and scrolls and zooms them.
 * No rendering is rebuilt: it holds the open document and its page children, with the members that
 * the tree's scrollers and layout controller call; page positions come from those controllers.
 */
public class DocumentView extends ViewGroup {
    private final PdfDocument document;
    private boolean interacting;

    public DocumentView(Context context, PdfDocument document) {
        super(context);
        this.document = document;
    }

    public PdfDocument getDocument() {
        return document;
    }

    public int getPageCount() {
        return document == null ? 0 : document.getPageCount();
    }

    /** The child showing the page, or null when that page has no view. */
    public PageLayout getPageLayout(int pageIndex) {
        for (int i = 0; i < getChildCount(); i++) {
            PageLayout child = getChildAt(i);
            if (child.getState().getPageIndex() == pageIndex) {
                return child;
            }
        }
        return null;
    }

    @Override
    public PageLayout getChildAt(int index) {
        return (PageLayout) super.getChildAt(index);
    }

    /**
     * Writes the transformation from view to page coordinates into the matrix: the page view's
     * offset, as no zoom is rendered (identity when the page has no view).
     */
    public void getPageTransformation(int pageIndex, Matrix matrix) {
        matrix.reset();
        PageLayout page = getPageLayout(pageIndex);
        if (page != null) {
            matrix.postTranslate(-page.getLeft(), -page.getTop());
        }
    }

    /** Brings the rect (PDF points) of the page on screen (the animation and zoom are the page's). */
    public void zoomTo(android.graphics.RectF pdfRect, int pageIndex, long duration, boolean zoomIn) {
        PageLayout page = getPageLayout(pageIndex);
        if (page != null) {
            android.graphics.RectF viewRect = new android.graphics.RectF();
            page.getPdfToViewTransformation(null).mapRect(viewRect, pdfRect);
            android.graphics.Rect rect = new android.graphics.Rect();
            viewRect.roundOut(rect);
            page.requestRectangleOnScreen(rect, duration == 0);
        }
    }

    /** Shows the annotation's current values on its page (its page editor and the page redraw). */
    public void refreshAnnotation(com.pspdfkit.annotations.Annotation annotation) {
        PageLayout page = getPageLayout(annotation.getPageIndex());
        if (page != null) {
            page.getPageEditor().updateAnnotation(annotation);
            page.invalidate();
        }
    }

    /** Called on every scroll computation step; the stand-in draws nothing. */
    public void onComputeScroll() {
    }

    /** Called when the page at the viewport's top-left changes; no listener is held. */
    public void onCurrentPageChanged(int pageIndex) {
    }

    /** Called when a saved view state has been restored; no listener is held. */
    public void onViewStateRestored() {
    }

    /** Whether the user is touching the view (scrolling or zooming it). */
    public boolean isInteracting() {
        return interacting;
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent event) {
        int action = event.getActionMasked();
        if (action == android.view.MotionEvent.ACTION_DOWN) {
            interacting = true;
        } else if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
            interacting = false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
