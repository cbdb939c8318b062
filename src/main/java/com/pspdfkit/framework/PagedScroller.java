/*
 * Lays out document pages for paged vertical scrolling. Page offsets are computed once in the
 * constructor. Gestures either move the zoomed content through contentScroller or jump between
 * page offsets through pageScroller. Hit tests map the vertical centre of the view to a page.
 * onScrollStart records whether the zoomed page sits at its top or bottom edge, and fling and
 * scrollBy read those flags to choose between panning the content and changing page.
 */
package com.pspdfkit.framework;

import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.utils.Size;

import androidx.core.view.ViewCompat;

public class PagedScroller extends PageLayout {

    private int[] pageOffsets;
    private boolean atTopEdge = false;
    private boolean atBottomEdge = false;

    public PagedScroller(DocumentView parentView, int initialPage, final int spacing, float minZoom, float maxZoom, float zoomBounceLimit, int pageScrollBarWidth, boolean reuseBitmap, boolean adjustSecondPageOffset, boolean autoCropPages, final LayoutConfig layoutConfig) {
        super(parentView, initialPage, spacing, minZoom, maxZoom, zoomBounceLimit, pageScrollBarWidth, reuseBitmap, adjustSecondPageOffset, autoCropPages, layoutConfig);

        final int pageCount = document.getPageCount();
        pageOffsets = new int[pageCount];
        if (pageCount > 0) {
            pageOffsets[0] = 0;
            if (pageCount > 1) {
                int nextPageOffset;
                int firstPage = 1;
                if (adjustSecondPageOffset) {
                    // The second page starts at the same offset as the first one.
                    pageOffsets[1] = 0;
                    firstPage = 2;
                }
                // Each page is placed relative to the page two positions before it.
                for (int i = firstPage; i < pageCount; i++) {
                    // With spacing 10, bar width 0 and no second-page adjustment, five pages get
                    // offsets 0, 10, 10, 20, 20; with the adjustment they get 0, 0, 10, 10, 20.
                    nextPageOffset = pageOffsets[Math.max(i - 2, 0)] + spacing + pageScrollBarWidth;
                    pageOffsets[i] = nextPageOffset;
                }
            }

            updateCurrentPage(selectedPage);
        }
    }

    @Override
    public boolean fling(int scrollX, int scrollY) {
        if (scrollingLocked) { return false; }
        // The content is flung instead of changing page when the zoomed page is not already at the
        // edge the fling moves toward, when paging is off, or when the vertical velocity is under
        // 2000.
        if ((!((atTopEdge && scrollY < 0) ||
            (atBottomEdge && scrollY > 0)) &&
            isZoomed) ||
                !isPagingEnabled(false) ||
            Math.abs(scrollY) < 2000) {
            contentScroller.forceFinished(true);

            final int adjustedWidth = (int)(getPageWidth(selectedPage) * zoomScale);
            final int adjustedLeft = isFullWidthPage(selectedPage) ? 0 : sideMargin;
            // Any axis on which the scaled page fits inside the view is zeroed, so the content
            // only moves along axes where it overflows.
            if ((int)(getPageHeight(selectedPage) * zoomScale) < viewHeight) {
                scrollY = 0;
            }
            if (adjustedWidth - adjustedLeft < viewWidth) {
                scrollX = 0;
            }
            contentScroller.fling(contentX, contentY, -scrollX, -scrollY);
        } else {
            final int numPages = document.getPageCount();
            final int currentPage = getPageOffsetAt(lastScrollX, lastScrollY);
            final int currentOffset = getPageOffset(currentPage);
            final int scrollerY = pageScroller.getCurrY();
            final float density = this.getContext().getResources().getDisplayMetrics().density;
            final int direction = DocumentLayoutController.pickPageForScroll(density, scrollerY - currentOffset, scrollY);

            // Moves two pages in the direction of the fling.
            final int pageIndex = MiscUtils.clampInt(((int) Math.signum(direction) << 1) + currentPage, 0, numPages - 1);
            final int newScrollY = getPageOffset(pageIndex);

            int oldscrollY = documentView.getScrollY();

            final int startX = documentView.getScrollX();
            final int startY = documentView.getScrollY();

            // Animates over 400 ms from the current scroll position by the vertical distance to
            // the target page offset.
            pageScroller.startScroll(startX, startY, 0, newScrollY - oldscrollY, 400);
        }
        ViewCompat.postInvalidateOnAnimation(documentView);
        return true;
    }

    @Override
    public boolean scrollBy(int distanceX, int distanceY) {
        // Uses the same edge and zoom rule as fling, without the velocity threshold; the zero
        // duration makes either scroller jump at once.
        boolean atEdge = atTopEdge && distanceY < 0 || atBottomEdge && distanceY > 0;
        if (!atEdge && isZoomed || !isPagingEnabled(false)) {
            final int adjustedWidth = (int)(getPageWidth(selectedPage) * zoomScale);
            final int adjustedLeft = isFullWidthPage(selectedPage) ? 0 : sideMargin;
            if ((int)(getPageHeight(selectedPage) * zoomScale) < viewHeight) {
                distanceY = 0;
            }
            if (adjustedWidth - adjustedLeft < viewWidth) {
                distanceX = 0;
            }
            contentScroller.startScroll(contentX, contentY, -distanceX, -distanceY, 0);
        } else {
            final int startX = documentView.getScrollX();
            final int startY = documentView.getScrollY();
            pageScroller.startScroll(startX, startY, distanceX, distanceY, 0);
        }
        ViewCompat.postInvalidateOnAnimation(documentView);
        return true;
    }

    @Override
    public int getScrollOffset() {
        // The horizontal content offset only counts while the zoom differs from the base scale.
        return zoomScale != baseZoomScale ? -contentX : 0;
    }

    @Override
    public int getPageOffset(int page) {
        return pageOffsets[page];
    }

    @Override
    public int closeNativeObject() {
        // Current vertical scroll, never below 0.
        return Math.max(documentView.getScrollY(), 0);
    }

    @Override
    public int reallocNativeObject() {
        // One view height past the offset of the last page.
        return viewHeight + getLastPageOffset();
    }

    @Override
    public boolean onScrollStart() {
        super.onScrollStart();
        // Stops any running content fling so the edge checks use a fixed contentY. The page is at
        // its top edge when contentY is not negative, and at its bottom edge when its scaled
        // height plus contentY fits within viewHeight.
        contentScroller.forceFinished(true);
        atTopEdge = contentY >= 0;
        atBottomEdge = (int)(getPageHeight(selectedPage) * zoomScale) + contentY <= viewHeight;
        return true;
    }

    @Override
    public int getAdjustedPageOffset(int page) {
        final int pageHeight = getPageHeight(page);
        final int pagePreviousToSelectedPage = fromDisplayPage(selectedPage);
        // Pages before the selected one that are taller than the view are shifted up by their
        // overflow: a 1200-high page in a 1000-high view moves up by 200.
        if (page < pagePreviousToSelectedPage && pagePreviousToSelectedPage != -1 && pageHeight > viewHeight) {
            return super.getAdjustedPageOffset(page) - (pageHeight - viewHeight);
        } else {
            return super.getAdjustedPageOffset(page);
        }
    }

    @Override
    public int getHorizontalRange() {
        return viewWidth + (zoomScale != baseZoomScale ? getZoomedWidth() - getUnzoomedWidth() : 0);
    }

    @Override
    public int getLastPageOffset() {
        return getPageOffset(document.getPageCount() - 1);
    }

    @Override
    public int getPageOffsetAt(int x, int y) {
        return fromDisplayPage(pagePositions.fromPosition(getPageIndexAt(x, y)));
    }

    @Override
    public int getCurrentPage() {
        return selectedPage;
    }

    @Override
    public int getPageIndexAt(int scrollX, int scrollY) {
        // With viewHeight 1000 and scrollY 500 the centre is 1000, which is matched against the
        // half-open range from one offset to the next. Pages that share an offset have an empty
        // range and are skipped, and the last page is taken when no earlier range matches. The
        // initial selectedPage value survives only when there are no offsets.
        final int center = viewHeight / 2 + scrollY;
        int pageIndex = pagePositions.toPosition(selectedPage);
        for (int i = 0; i < pageOffsets.length; i++) {
            if (i == pageOffsets.length - 1) {
                pageIndex = i;
            } else if (pageOffsets[i] <= center && center < pageOffsets[i + 1]) {
                pageIndex = i;
                break;
            }
        }
        return toDisplayPage(pageIndex);
    }

    @Override
    public Size getPageSize(int pageIndex) {
        return pageSizes.get(pageIndex);
    }

    @Override
    public void animateZoom(int startX, int startY, int endX, float endY, long durationHint) {
        // endY is a relative factor; it is multiplied by the current zoomScale to give the target
        // scale.
        zoomTo(startX, startY, endX, zoomScale * endY, durationHint);
    }

    @Override
    public int getSpacing(int zoomedSpacing) {
        return 0;
    }

    @Override
    public int getHorizontalOffset() {
        return 0;
    }

}
