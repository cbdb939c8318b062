package com.pspdfkit.framework;

import android.content.Context;
import android.widget.Scroller;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.framework.views.utils.FlingScroller;
import com.pspdfkit.utils.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): the base of the document view's vertical
 * paged scroller (PagedScroller), under the name the tree gives it in this package, part of the
 * renderer core (not the page view com.pspdfkit.framework.views.page.PageLayout). It holds the
 * view, its document and page sizes, the zoom and the two scrollers (one between pages, one inside
 * the zoomed page), and declares the members that the scroller implements. Pages are fitted into
 * the view; display pages are page indices; no rendering is rebuilt.
 */
public abstract class PageLayout {
    protected final DocumentView documentView;
    protected final PdfDocument document;
    protected final List<Size> pageSizes = new ArrayList<>();
    protected final int viewWidth;
    protected final int viewHeight;
    protected final float baseZoomScale;
    protected final float minZoom;
    protected final float maxZoom;
    protected final int sideMargin;
    protected final LayoutConfig pagePositions;
    protected final Scroller pageScroller;
    protected final FlingScroller contentScroller;
    protected float zoomScale;
    protected int selectedPage;
    protected boolean isZoomed;
    protected boolean scrollingLocked;
    protected int contentX;
    protected int contentY;
    protected int lastScrollX;
    protected int lastScrollY;

    protected PageLayout(DocumentView documentView, int viewWidth, int viewHeight, float initialZoom, float minZoom,
            float maxZoom, int pageSpacing, boolean reuseBitmap, boolean adjustSecondPageOffset,
            boolean autoCropPages, LayoutConfig layoutConfig) {
        this.documentView = documentView;
        this.document = documentView.getDocument();
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.baseZoomScale = initialZoom;
        this.zoomScale = initialZoom;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.sideMargin = pageSpacing;
        this.pagePositions = layoutConfig;
        this.pageScroller = new Scroller(documentView.getContext());
        this.contentScroller = new FlingScroller(documentView.getContext());
        int pageCount = document == null ? 0 : document.getPageCount();
        for (int i = 0; i < pageCount; i++) {
            pageSizes.add(document.getPageSize(i));
        }
    }

    public abstract boolean fling(int velocityX, int velocityY);

    public abstract boolean scrollBy(int distanceX, int distanceY);

    public abstract int getScrollOffset();

    public abstract int getPageOffset(int page);

    /** The vertical scroll offset, as the tree names it. */
    public abstract int closeNativeObject();

    /** The vertical scroll range, as the tree names it. */
    public abstract int reallocNativeObject();

    public abstract int getHorizontalRange();

    public abstract int getLastPageOffset();

    public abstract int getPageOffsetAt(int x, int y);

    public abstract int getCurrentPage();

    public abstract int getPageIndexAt(int scrollX, int scrollY);

    public abstract Size getPageSize(int pageIndex);

    public abstract void animateZoom(int x, int y, int pageIndex, float zoomFactor, long duration);

    public abstract int getSpacing(int pageIndex);

    public abstract int getHorizontalOffset();

    protected Context getContext() {
        return documentView.getContext();
    }

    /** Makes the page the selected one. */
    protected void updateCurrentPage(int pageIndex) {
        selectedPage = pageIndex;
    }

    /** Whether gestures may move between pages: not while scrolling is locked. */
    protected boolean isPagingEnabled(boolean animated) {
        return !scrollingLocked;
    }

    private float fitScale(int pageIndex) {
        Size size = getPageSize(pageIndex);
        return Math.min(viewWidth / size.width, viewHeight / size.height);
    }

    /** The page's width fitted into the view, at zoom 1. */
    protected int getPageWidth(int pageIndex) {
        return (int) (getPageSize(pageIndex).width * fitScale(pageIndex));
    }

    /** The page's height fitted into the view, at zoom 1. */
    protected int getPageHeight(int pageIndex) {
        return (int) (getPageSize(pageIndex).height * fitScale(pageIndex));
    }

    /** Whether the page fills the view's width, so it has no side margin. */
    protected boolean isFullWidthPage(int pageIndex) {
        return getPageWidth(pageIndex) >= viewWidth;
    }

    protected int fromDisplayPage(int displayPage) {
        return displayPage;
    }

    protected int toDisplayPage(int pageIndex) {
        return pageIndex;
    }

    protected int getZoomedWidth() {
        return (int) (getPageWidth(selectedPage) * zoomScale);
    }

    protected int getUnzoomedWidth() {
        return getPageWidth(selectedPage);
    }

    /** Starts a scroll gesture: stops the page scroller and keeps where the gesture began. */
    public boolean onScrollStart() {
        pageScroller.forceFinished(true);
        lastScrollX = documentView.getScrollX();
        lastScrollY = documentView.getScrollY();
        return true;
    }

    public int getAdjustedPageOffset(int page) {
        return getPageOffset(page);
    }

    /** Zooms the page to the zoom level, keeping the page point at the view's origin. */
    public void zoomTo(int pageX, int pageY, int pageIndex, float zoom, long duration) {
        selectedPage = pageIndex;
        zoomScale = MiscUtils.clampFloat(zoom, minZoom, maxZoom);
        isZoomed = zoomScale != baseZoomScale;
        contentScroller.forceFinished(true);
        contentScroller.startScroll(contentX, contentY, (int) (-pageX * zoomScale) - contentX,
                (int) (-pageY * zoomScale) - contentY, (int) duration);
    }
}
