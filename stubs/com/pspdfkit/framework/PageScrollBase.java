package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.utils.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): the base of the document view's
 * scrollers (AbstractDocumentScroller), part of the renderer core. It holds the view, its document
 * and page sizes, the viewport and the zoom limits, declares the members that the scrollers
 * implement, and drives them as the zoom animator's layout controller (ui_2). Members that the
 * tree calls under a second name (page offsets, child measuring) hand on to the first.
 */
public abstract class PageScrollBase implements ui_2 {
    protected final DocumentView documentView;
    protected final PdfDocument document;
    protected final List<Size> pageSizes = new ArrayList<>();
    protected final int viewportWidth;
    protected final int viewportHeight;
    protected final float baseZoom;
    protected final float minZoom;
    protected final float maxZoom;
    protected final float doubleTapZoom;
    protected final int pageSpacing;
    protected final boolean continuousScroll;
    protected final LayoutConfig layoutConfig;
    protected boolean zoomPending;

    protected PageScrollBase(DocumentView documentView, int viewportWidth, int viewportHeight, float baseZoom,
            float minZoom, float maxZoom, int pageSpacing, boolean continuousScroll, LayoutConfig layoutConfig) {
        this.documentView = documentView;
        this.document = documentView.getDocument();
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.baseZoom = baseZoom;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.doubleTapZoom = baseZoom;
        this.pageSpacing = pageSpacing;
        this.continuousScroll = continuousScroll;
        this.layoutConfig = layoutConfig;
        int pageCount = document == null ? 0 : document.getPageCount();
        for (int i = 0; i < pageCount; i++) {
            pageSizes.add(document.getPageSize(i));
        }
    }

    public abstract int getScaledPageHeight(int pageIndex);

    public abstract void zoomTo(int pageX, int pageY, int pageIndex, float zoom, long duration);

    public abstract int getCurrentPage();

    protected abstract void zoomToPageRect(RectF pdfSpaceTarget, int pageIndex, long duration);

    public abstract boolean zoomToTextBlockAt(int x, int y);

    public abstract void layoutPage(PageLayout pageLayout);

    public abstract void measurePage(PageLayout pageLayout, int widthMode, int heightMode);

    public abstract void finishZooming(boolean justRecycled);

    public abstract int getHorizontalScrollOffset();

    public abstract int getHorizontalScrollRange();

    public abstract int getVerticalScrollOffset();

    public abstract int getVerticalScrollRange();

    public abstract float getZoom(int page);

    public abstract void scrollToPage(int page);

    public abstract void scrollToPage(int page, boolean animate);

    public abstract Size getPageSize(int pageIndex);

    public abstract RectF getScrollViewport();

    public abstract boolean isScrolling();

    public abstract boolean abortScrolling();

    public abstract void refreshLayout();

    public abstract void onZoomEnd(float zoom);

    public abstract boolean computeScrollOffset();

    public abstract void zoomBy(int x, int y, int pageIndex, float zoomFactor, long duration);

    protected abstract void animateToPointDelayed(int x, int y, int pageIndex, float targetZoom, long duration, long delay);

    public abstract void zoomToPdfRect(RectF target, int pageIndex, long duration);

    public abstract void centerOn(int targetX, int targetY, int duration);

    protected abstract void zoomToViewRect(RectF viewTarget, long duration);

    public abstract void ensureRectVisible(RectF rect, int pageIndex, long duration, boolean preventOverZoom);

    public abstract boolean fling(int velocityX, int velocityY);

    public abstract boolean scrollBy(int dx, int dy);

    /** Space before the first page; a scroller that centres its content by its scroll offset has none. */
    public int getStartPadding() {
        return 0;
    }

    /** The page number of the page at the position, through the layout's page order. */
    public int getPageNumberAt(int x, int y) {
        return layoutConfig.getPageNumberForIndex(findPageIndex(x, y));
    }

    public abstract int findPageIndex(int x, int y);

    public abstract int getPageStartX(int pageNumber);

    public abstract int getPageStartY(int pageNumber);

    public abstract boolean onScaleBegin(float scale, float focusX, float focusY);

    public abstract boolean onScale(float scale, float focusX, float focusY);

    public abstract void recenterVertically(boolean smoothly);

    public abstract int getMaxScrollX();

    public abstract RectF clampToBounds(RectF pageRect);

    /** Scroll positions are negated: the document's origin at the viewport's is the largest. */
    public int getMaxScrollY() {
        return 0;
    }

    public int getPageOffsetX(int pageIndex) {
        return getPageStartX(pageIndex);
    }

    public int getPageOffsetY(int pageIndex) {
        return getPageStartY(pageIndex);
    }

    public int getPageIndexAt(int x, int y) {
        return getPageNumberAt(x, y);
    }

    protected void measureChild(PageLayout pageLayout, int widthMode, int heightMode) {
        measurePage(pageLayout, widthMode, heightMode);
    }

    protected void layoutChild(PageLayout pageLayout) {
        layoutPage(pageLayout);
    }

    /** A double tap first zooms to the text block under it. */
    public boolean onDoubleTap(int x, int y) {
        return zoomToTextBlockAt(x, y);
    }

    /** Re-measures and lays out the page views; with requestLayout, also asks the view for a layout pass. */
    public void refreshLayout(boolean requestLayout) {
        for (int i = 0; i < documentView.getChildCount(); i++) {
            PageLayout child = documentView.getChildAt(i);
            measurePage(child, android.view.View.MeasureSpec.EXACTLY, android.view.View.MeasureSpec.EXACTLY);
            layoutPage(child);
        }
        if (requestLayout) {
            documentView.requestLayout();
        }
    }

    /** The PDF-to-view matrix of a page: PDF points (y up) scaled by the zoom and placed at the page's offset. */
    public Matrix getPdfToViewMatrix(int pageIndex, Matrix dest) {
        Matrix matrix = dest != null ? dest : new Matrix();
        float zoom = getZoom(pageIndex);
        matrix.setScale(zoom, -zoom);
        matrix.postTranslate(getPageOffsetX(pageIndex), getPageOffsetY(pageIndex) + getScaledPageHeight(pageIndex));
        return matrix;
    }

    public RectF getViewport() {
        return new RectF(0, 0, viewportWidth, viewportHeight);
    }

    public float getMinZoom() {
        return minZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public float getPageFitZoom() {
        return baseZoom;
    }

    /** Tells the view that the zoom finished: it lays its pages out again. */
    protected void notifyZoomFinished() {
        documentView.requestLayout();
    }

    @Override
    public void a(float factor, float focusX, float focusY) {
        onScale(factor, focusX, focusY);
    }

    @Override
    public void a(float zoom) {
        onZoomEnd(zoom);
    }

    @Override
    public void b(float zoom, float focusX, float focusY) {
        onScaleBegin(zoom, focusX, focusY);
    }

    @Override
    public void a(int x, int y, int duration) {
        centerOn(x, y, duration);
    }

    @Override
    public float j() {
        return getMaxZoom();
    }

    @Override
    public float k() {
        return getMinZoom();
    }
}
