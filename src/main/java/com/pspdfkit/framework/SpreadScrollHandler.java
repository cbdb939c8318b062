/*
 * Lays pages out side by side, with the two pages of a spread sharing one horizontal offset.
 * Unzoomed drags and flings, or drags past a zoomed page's edge, move the document view between
 * spreads through documentScroller. Other gestures pan the zoomed page through zoomScroller.
 * beginScroll sets the edge flags that scrollBy and fling read, so it must run at the start of
 * each gesture.
 */
package com.pspdfkit.framework;

import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.utils.Size;

import androidx.core.view.ViewCompat;

public class SpreadScrollHandler extends BaseScrollHandler {

    private int[] pageOffsets;
    private boolean atStartEdge = false;
    private boolean atEndEdge = false;

    public SpreadScrollHandler(DocumentView documentView, int viewWidth, int viewHeight, float initialZoom, float minimumZoom, float maximumZoom, int pageSpacing, boolean startWithSinglePage, boolean dualPageMode, boolean withSpaceBetweenPages, PageBindingInfo pageBinding) {
        super(documentView, viewWidth, viewHeight, initialZoom, minimumZoom, maximumZoom, pageSpacing, startWithSinglePage, dualPageMode, withSpaceBetweenPages, pageBinding);

        // Calculate the horizontal offset of each page; both pages of a spread share one offset.
        int pageCount = document.getPageCount();
        // Each spread is one view width plus one page spacing wide. With viewWidth 1000, spacing
        // 20 and 5 pages, dual mode gives [0,0,1020,1020,2040]. Single mode gives
        // [0,1020,1020,2040,2040], because each page copies the offset two indices back.
        pageOffsets = new int[pageCount];
        if (pageCount > 0) {
            pageOffsets[0] = 0;
            if (pageCount > 1) {
                int offset = 1;
                if (dualPageMode) {
                    pageOffsets[1] = 0;
                    offset = 2;
                }
                for (int i = offset; i < pageCount; i++) {
                    pageOffsets[i] = pageOffsets[Math.max(i - 2, 0)] + viewWidth + pageSpacing;
                }
            }

            initializeForPage(currentPage);
        }
    }

    @Override
    public boolean fling(int dx, int dy) {
        if (isZooming) {
            // Disallow flinging while zooming.
            return false;
        }
        // At a page edge, dragging further outward switches spreads even while zoomed.
        final boolean overScrolling = (atStartEdge && dx < 0) || (atEndEdge && dx > 0);
        // Page-switching flings always snap to a spread; the velocity decides whether it is a neighbour.
        if ((overScrolling || !zoomed) && canScrollPages(false)) {
            // Snap to the neighbouring spread in the fling direction.
            final int pageCount = document.getPageCount();
            final int pageIndex = findPageIndex(scrollStartX, scrollStartY);
            final int currentPageOffset = getPageOffset(pageIndex);
            final int currentOffset = documentScroller.getCurrX();

            final int distanceToCurrentPageOffset = currentOffset - currentPageOffset;
            // pickPageForScroll's result is reduced to its sign: -1 for the previous spread, 0 to
            // return to the current one, +1 for the next.
            final int signum = (int) Math.signum(DocumentLayoutController.pickPageForScroll(getContext().getResources().getDisplayMetrics().density, distanceToCurrentPageOffset, dx));
            // A spread step is two pages. For example, page 2 with signum +1 gives page 4, clamped
            // to the last page.
            final int newPageIndex = MiscUtils.clampInt(2 * signum + pageIndex, 0, pageCount - 1);
            final int destinationX = getPageOffset(newPageIndex);

            final DocumentView documentView = this.documentView;

            final int startX = documentView.getScrollX();
            // The scroll animates over 400 ms and moves only horizontally.
            documentScroller.startScroll(documentView.getScrollX(), documentView.getScrollY(), destinationX - startX, 0, 400);
        } else {
            // Use current scroll as start.
            zoomScroller.forceFinished(true);
            // Panning is cancelled along an axis where the zoomed page fits inside the view. The
            // deltas are negated, so offsetX and offsetY move opposite to dx and dy.
            final int contentWidth = (int) (getPageWidth(currentPage) * currentZoom);
            final int xPadding = skipsPadding(currentPage) ? 0 : horizontalPadding;
            if ((int) (getPageHeight(currentPage) * currentZoom) < viewHeight) {
                // Use top and bottom as bounds.
                dy = 0;
            }
            if (contentWidth + xPadding < viewWidth) {
                // Use left and right as bounds.
                dx = 0;
            }
            zoomScroller.startScroll(offsetX, offsetY, -dx, -dy);
        }
        ViewCompat.postInvalidateOnAnimation(documentView);
        return true;
    }

    @Override
    public boolean scrollBy(int dx, int dy) {
        final boolean overScrolling = (atStartEdge && dx < 0) || (atEndEdge && dx > 0);
        if ((overScrolling || !zoomed) && canScrollPages(false)) {
            // Interrupt previous scroll.
            documentScroller.startScroll(documentView.getScrollX(), documentView.getScrollY(), dx, dy, 0);
        } else {
            // Use current scroll as start.
            final int contentWidth = (int) (getPageWidth(currentPage) * currentZoom);
            final int xPadding = skipsPadding(currentPage) ? 0 : horizontalPadding;
            if ((int) (getPageHeight(currentPage) * currentZoom) < viewHeight) {
                // Use top and bottom as bounds.
                dy = 0;
            }
            if (contentWidth + xPadding < viewWidth) {
                // Use left and right as bounds.
                dx = 0;
            }
            zoomScroller.startScroll(offsetX, offsetY, -dx, -dy, 0);
        }
        ViewCompat.postInvalidateOnAnimation(documentView);
        return true;
    }

    @Override
    public int getPageOffset(int pageIndex) {
        // There is no bounds check, so pageIndex must be in 0..pageCount-1.
        return pageOffsets[pageIndex];
    }

    @Override
    public int getScrollRange() {
        final int documentViewWidth = viewWidth;
        // The range runs to the right edge of the last spread. It needs at least one page, or
        // index -1 is read.
        return getLastPageOffset() + documentViewWidth;
    }

    @Override
    public int getLastPageOffset() {
        return getPageOffset(document.getPageCount() - 1);
    }

    @Override
    public int getOriginScroll() {
        // The vertical pan offset counts only once the page is zoomed past the minimum.
        return currentZoom != minZoom ? -offsetY : 0;
    }

    @Override
    public int getPageSpacing(int pageIndex) {
        // Spacing is already part of pageOffsets, so no per-page or extra spacing is added.
        return 0;
    }

    @Override
    public int getExtraSpacing() {
        return 0;
    }

    @Override
    public int getScrollExtent() {
        // When zoomed, the extent grows by the part of the content taller than one page.
        return viewHeight + (currentZoom != minZoom ? getContentHeight() - getCurrentPageSize() : 0);
    }

    @Override
    public boolean beginScroll() {
        super.beginScroll();
        zoomScroller.forceFinished(true);
        atStartEdge = offsetX >= 0;
        // This is true when the page's right edge is at or left of the view's edge. For example,
        // page width 600 at zoom 2 gives 1200; with offsetX -200 that is 1000, which is at most
        // viewWidth 1000.
        atEndEdge = (int) (getPageWidth(currentPage) * currentZoom) + (skipsPadding(currentPage) ? 0 : horizontalPadding) + offsetX <= viewWidth;
        return true;
    }

    @Override
    public int getScrollX() {
        // Negative overscroll past the first spread reports as 0.
        return Math.max(documentView.getScrollX(), 0);
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public int getScrollPositionAt(int viewX, int viewY) {
        // The page is mapped to its spread index before the scroll position is looked up.
        return getPageScrollPosition(pageIndexMapper.toSpreadIndex(findPageIndex(viewX, viewY)));
    }

    @Override
    public int findPageIndex(int viewX, int ignoredViewY) {
        // The match uses the view's centre. Paired pages share an offset, which leaves an empty
        // interval for the first page of a pair, so the second page is chosen. With offsets
        // [0,0,1020,1020,2040], viewX 1020 and viewWidth 1000, the centre is 1520 and index 3
        // matches.
        final int viewCenterX = viewX + viewWidth / 2;
        // This default survives only with no pages. If the loop finds no match it always ends on
        // the last index.
        int pageIndex = pageIndexMapper.toLayoutPosition(currentPage);
        final int pageOffsetsLength = pageOffsets.length;
        for (int i = 0; i < pageOffsetsLength; i++) {
            if (i == pageOffsetsLength - 1) {
                // If we reached the end, select that one.
                pageIndex = i;
            } else if (pageOffsets[i] <= viewCenterX && viewCenterX < pageOffsets[i + 1]) {
                pageIndex = i;
                break;
            }
        }
        return toPageIndex(pageIndex);
    }

    @Override
    public Size getPageSize(int pageIndex) {
        return pageSizes.get(pageIndex);
    }

    @Override
    public void scrollToPageWithZoom(int pageIndex, int offsetX, int offsetY, float additionalZoomFactor, long duration) {
        // The zoom is relative: current zoom 1.5 with factor 2 scrolls at zoom 3.
        scrollToPage(pageIndex, offsetX, offsetY, currentZoom * additionalZoomFactor, duration);
    }
}
