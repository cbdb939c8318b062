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
 * Stand-in for the PDF library's internals (not served): the base of the document view's paged
 * scroll handlers (SpreadScrollHandler), part of the renderer core. It holds the view, its
 * document and page sizes, the zoom and the two scrollers (one between pages, one inside the
 * zoomed page), and declares the members that the handlers implement. Pages are fitted into the
 * view; no rendering is rebuilt.
 */
public abstract class BaseScrollHandler {
    protected final DocumentView documentView;
    protected final PdfDocument document;
    protected final List<Size> pageSizes = new ArrayList<>();
    protected final int viewWidth;
    protected final int viewHeight;
    protected final float minZoom;
    protected final float maxZoom;
    protected final int pageSpacing;
    protected final PageBindingInfo pageIndexMapper;
    protected final Scroller documentScroller;
    protected final FlingScroller zoomScroller;
    protected float currentZoom;
    protected int currentPage;
    protected boolean isZooming;
    protected boolean zoomed;
    protected int scrollStartX;
    protected int scrollStartY;
    protected int horizontalPadding;
    protected int offsetX;
    protected int offsetY;

    protected BaseScrollHandler(DocumentView documentView, int viewWidth, int viewHeight, float initialZoom,
            float minimumZoom, float maximumZoom, int pageSpacing, boolean startWithSinglePage,
            boolean dualPageMode, boolean withSpaceBetweenPages, PageBindingInfo pageBinding) {
        this.documentView = documentView;
        this.document = documentView.getDocument();
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.currentZoom = initialZoom;
        this.minZoom = minimumZoom;
        this.maxZoom = maximumZoom;
        this.pageSpacing = pageSpacing;
        this.pageIndexMapper = pageBinding;
        this.documentScroller = new Scroller(documentView.getContext());
        this.zoomScroller = new FlingScroller(documentView.getContext());
        int pageCount = document == null ? 0 : document.getPageCount();
        for (int i = 0; i < pageCount; i++) {
            pageSizes.add(document.getPageSize(i));
        }
    }

    public abstract boolean fling(int dx, int dy);

    public abstract boolean scrollBy(int dx, int dy);

    public abstract int getPageOffset(int pageIndex);

    public abstract int getScrollRange();

    public abstract int getLastPageOffset();

    public abstract int getOriginScroll();

    public abstract int getPageSpacing(int pageIndex);

    public abstract int getExtraSpacing();

    public abstract int getScrollExtent();

    public abstract int getScrollX();

    public abstract int getCurrentPage();

    public abstract int getScrollPositionAt(int viewX, int viewY);

    public abstract int findPageIndex(int viewX, int viewY);

    public abstract Size getPageSize(int pageIndex);

    public abstract void scrollToPageWithZoom(int pageIndex, int offsetX, int offsetY, float additionalZoomFactor, long duration);

    protected Context getContext() {
        return documentView.getContext();
    }

    /** Makes the page the current one. */
    protected void initializeForPage(int pageIndex) {
        currentPage = pageIndex;
    }

    /** Whether a gesture may move to another page: not while a zoom runs. */
    protected boolean canScrollPages(boolean animated) {
        return !isZooming;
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

    /** Whether the page is laid out without the side padding. */
    protected boolean skipsPadding(int pageIndex) {
        return false;
    }

    /** The current page's height at the current zoom. */
    protected int getContentHeight() {
        return (int) (getPageHeight(currentPage) * currentZoom);
    }

    /** The current page's height at zoom 1. */
    protected int getCurrentPageSize() {
        return getPageHeight(currentPage);
    }

    /** The scroll position of a layout position's page. */
    protected int getPageScrollPosition(int layoutPosition) {
        return getPageOffset(toPageIndex(layoutPosition));
    }

    /** The page at a layout position. */
    protected int toPageIndex(int layoutPosition) {
        for (int i = 0; i < pageSizes.size(); i++) {
            if (pageIndexMapper.toLayoutPosition(i) == layoutPosition) {
                return i;
            }
        }
        return layoutPosition;
    }

    /** Moves to the page's offset at the zoom, with the content offset inside the page. */
    protected void scrollToPage(int pageIndex, int offsetX, int offsetY, float zoom, long duration) {
        currentPage = pageIndex;
        currentZoom = MiscUtils.clampFloat(zoom, minZoom, maxZoom);
        zoomed = currentZoom != minZoom;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        documentScroller.forceFinished(true);
        documentScroller.startScroll(documentView.getScrollX(), documentView.getScrollY(),
                getPageOffset(pageIndex) - documentView.getScrollX(), 0, (int) duration);
    }

    /** Starts a scroll gesture: stops the page scroller and keeps where the gesture began. */
    public boolean beginScroll() {
        documentScroller.forceFinished(true);
        scrollStartX = documentView.getScrollX();
        scrollStartY = documentView.getScrollY();
        return true;
    }
}
