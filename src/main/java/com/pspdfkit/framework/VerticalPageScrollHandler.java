/*
 * Lays pages out in one vertical column and turns scroll, fling, pinch and double-tap gestures
 * into Scroller moves and zoom changes for a DocumentView. baseOffsetX holds the content width
 * (the widest page times zoom) and baseOffsetY holds the content height. pageOffsets holds each
 * page's unscaled top including spacing. getPageStartX and getPageStartY combine these with zoom,
 * scrollX and scrollY into screen positions that the paging, clamping and scroll-limit methods
 * build on. onScaleBegin must run before onScale, because it records the focus point and page that
 * onScale measures against.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.widget.Scroller;

import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.framework.views.utils.ZoomAnimator;
import com.pspdfkit.utils.Size;

import androidx.core.view.ViewCompat;

public final class VerticalPageScrollHandler extends AbstractDocumentScroller {
    /**
     * Reused on every scale event; downPoint holds the gesture's starting focus mapped into page
     * coordinates.
     */
    private final PointF downPoint;
    private final Matrix inverseMatrix;
    private final PointF movePoint;
    /**
     * Unscaled top of each page: three pages of height 1000 with spacing 20 give 0, 1020 and 2040.
     */
    private int[] pageOffsets;

    protected int computePageHeight(int pageIndex) {
        throw new AbstractMethodError();
    }

    protected int computePageSpacing(int first, int second) {
        throw new AbstractMethodError();
    }

    protected int computePageWidth(int pageIndex) {
        throw new AbstractMethodError();
    }

    @Override
    public final boolean onDoubleTap(int focusX, int focusY) {
        // When the base class doesn't handle the tap, this toggles the zoom: away from doubleTapZoom it
        // animates back to doubleTapZoom, and at doubleTapZoom it zooms in 2.5 times.
        if (super.onDoubleTap(focusX, focusY)) {
            return true;
        }
        float zoom = this.zoom;
        if (zoom != this.doubleTapZoom) {
            float contentWidth = this.baseOffsetX;
            // Example: contentWidth 3000, zoom 2 and a viewport of 1080 give visibleWidth 1500 and
            // visibleLeft -210.
            int visibleWidth = (int) (contentWidth / zoom);
            int visibleLeft = (this.viewportWidth - visibleWidth) / 2;
            // The fixed point keeps the content's span lined up with where it settles at doubleTapZoom.
            int fixedPointX = ZoomAnimator.solveFixedPoint(visibleLeft, visibleLeft + visibleWidth, this.scrollX, ((int) contentWidth) + this.scrollX);
            this.viewportAnimator.startAnimation(fixedPointX, focusY, this.zoom, this.doubleTapZoom, 400L);
        } else {
            // Example: zoom 1 gives targetZoom 2.5; with scrollX 60, minX is 60 * 2.5 / 1.5 = 100,
            // and with a viewport of 1080, maxX is 980, so the focus is clamped to 100..980.
            float targetZoom = zoom * 2.5f;
            int minX = (int) ((targetZoom / (targetZoom - 1.0f)) * this.scrollX);
            int maxX = this.viewportWidth - minX;
            // When that range is empty, the zoom is centered on the viewport instead of on the
            // tap.
            if (minX >= maxX) {
                focusX = this.viewportWidth / 2;
            } else {
                focusX = MiscUtils.clampInt(focusX, minX, maxX);
            }
            this.viewportAnimator.startAnimation(focusX, focusY, this.zoom, targetZoom, 400L);
        }
        return true;
    }

    @Override
    public final void recenterVertically(boolean animated) {
        // Acts on the horizontal axis, and only when the content fits the viewport width: content
        // 900 in a viewport of 1080 targets scrollX 90. Wider content is left where it is, and a
        // zero duration applies the move at once.
        float contentWidth = this.baseOffsetX;
        int viewportWidth = this.viewportWidth;
        if (contentWidth <= viewportWidth) {
            int centeredX = (viewportWidth - (int) contentWidth) / 2;
            if (centeredX != this.scrollX) {
                this.scroller.forceFinished(true);
                Scroller scroller = this.scroller;
                int startX = this.scrollX;
                scroller.startScroll(startX, this.scrollY, centeredX - startX, 0, animated ? 400 : 0);
                ViewCompat.postInvalidateOnAnimation(this.documentView);
            }
        }
    }

    @Override
    public final RectF clampToBounds(RectF rect) {
        RectF clamped = new RectF(rect);
        int scaledPageWidth = getScaledPageWidth(this.currentPage);
        float contentHeight = this.baseOffsetY;
        float bottom = clamped.bottom;
        // Vertically, a rect whose bottom passes the content height moves up by the overshoot;
        // otherwise a rect whose top lies above scrollY moves down to scrollY.
        float offsetY = contentHeight < bottom ? contentHeight - bottom : -Math.min(clamped.top - this.scrollY, 0.0f);
        float pageWidth = scaledPageWidth;
        // Horizontally, a rect wider than the page is centered on the span 0..pageWidth; otherwise
        // it is shifted just enough to fit, so left 300 and right 700 on a page 500 wide give
        // offset -200 and span 100..500.
        float offsetX = pageWidth < clamped.width() ? -(clamped.left + ((int) (clamped.width() - pageWidth)) / 2) : -Math.min(clamped.left, Math.max(clamped.right - pageWidth, 0.0f));
        clamped.top += offsetY;
        clamped.bottom += offsetY;
        clamped.left += offsetX;
        clamped.right += offsetX;
        return clamped;
    }

    @Override
    public final int getMaxScrollX() {
        // Narrower content allows 0..gap and wider content allows -overflow..0; a viewport of 1080
        // with content 1500 gives min -420 and max 0.
        return Math.max(0, this.viewportWidth - ((int) this.baseOffsetX));
    }

    @Override
    public final int getMaxScrollY() {
        float contentHeight = this.baseOffsetY;
        float viewportHeight = this.viewportHeight;
        // Content shorter than the viewport makes min and max both half the gap, locking it
        // centered; a viewport of 2000 with content 3040 gives min -1040 and max 0.
        if (contentHeight > viewportHeight) {
            return 0;
        }
        return (int) ((viewportHeight - contentHeight) / 2.0f);
    }

    @Override
    public final int getMinScrollX() {
        return Math.min(0, this.viewportWidth - ((int) this.baseOffsetX));
    }

    @Override
    public final int getMinScrollY() {
        float contentHeight = this.baseOffsetY;
        float viewportHeight = this.viewportHeight;
        float difference = viewportHeight - contentHeight;
        return (int) (contentHeight > viewportHeight ? difference : difference / 2.0f);
    }

    @Override
    public final int findPageIndex(int x, int y) {
        // The first page starting at or below the viewport top means the top of the document is in
        // view.
        if (getPageStartY(0) >= 0) {
            return 0;
        }
        int pageTop = getPageStartY(this.pageOffsets.length - 1);
        int scaledPageHeight = getScaledPageHeight(this.pageOffsets.length - 1);
        int pageCount = this.pageOffsets.length;
        int viewportHeight = this.viewportHeight;
        // The last page ending inside the viewport means the bottom of the document is in view.
        if (scaledPageHeight + pageTop <= viewportHeight) {
            return pageCount - 1;
        }
        // Otherwise, the page whose span from its own start to the next page's start holds this
        // point is returned, falling back to the last page.
        int centerY = (viewportHeight / 2) + y;
        if (centerY < getPageStartY(0)) {
            return 0;
        }
        int length = this.pageOffsets.length;
        for (int i = 0; i < length - 1; i++) {
            if (getPageStartY(i) <= centerY && centerY < getPageStartY(i + 1)) {
                return i;
            }
        }
        return this.pageOffsets.length - 1;
    }

    @Override
    public final int getPageStartX(int pageIndex) {
        // Centers the page inside the content width, never left of 0: content 1500 and a page 600
        // wide at zoom 2 give (1500 - 1200) / 2 = 150, plus scrollX.
        return ((int) Math.max((this.baseOffsetX - (this.pageSizes.get(pageIndex).width * this.zoom)) / 2.0f, 0.0f)) + this.scrollX;
    }

    @Override
    public final int getPageStartY(int pageIndex) {
        int pageOffset = this.pageOffsets[pageIndex];
        // The pageIndex * pageSpacing part is excluded from scaling. Example: offset 1020, index 1,
        // pageSpacing 20, zoom 2 gives (1000 * 2) + 20 = 2020, plus scrollY.
        int spacing = pageIndex * this.pageSpacing;
        return ((int) ((pageOffset - spacing) * this.zoom + spacing)) + this.scrollY;
    }

    @Override
    public final boolean fling(int velocityX, int velocityY) {
        // Returns false while a scale gesture has set animating.
        if (this.animating) {
            return false;
        }
        this.scroller.forceFinished(true);
        // When the content is narrower than the viewport, a diagonal fling loses its horizontal
        // part and moves only vertically.
        if (this.viewportWidth > this.baseOffsetX) {
            if (velocityX != 0 && velocityY != 0) {
                velocityX = 0;
            }
            this.scroller.fling(this.scrollX, this.scrollY, -velocityX, -velocityY);
        } else {
            this.scroller.fling(this.scrollX, this.scrollY, -velocityX, -velocityY);
        }
        ViewCompat.postInvalidateOnAnimation(this.documentView);
        return true;
    }

    @Override
    public final boolean onScale(float scaleFactor, float focusX, float focusY) {
        this.scrolling = true;
        // Zoom is clamped to minZoom..maxZoom; a scale that cannot change it, such as pinching out
        // at maxZoom, returns without moving anything.
        float newZoom = MiscUtils.clampFloat(this.zoom * scaleFactor, this.minZoom, this.maxZoom);
        float oldZoom = this.zoom;
        if (newZoom == oldZoom) {
            return true;
        }
        float zoomRatio = newZoom / oldZoom;
        this.zoom = newZoom;
        float contentHeight = this.baseOffsetY;
        float totalSpacing = this.pageSpacing * (this.documentView.getPageCount() - 1);
        // The content width scales fully because it has no spacing part.
        this.baseOffsetX *= zoomRatio;
        // Only the page heights scale; the pageSpacing gaps do not. Example: 3 pages, pageSpacing 20,
        // height 2040, ratio 1.5 give 2000 * 1.5 + 40 = 3040.
        this.baseOffsetY = ((contentHeight - totalSpacing) * zoomRatio) + (this.pageSpacing * (this.documentView.getPageCount() - 1));
        this.movePoint.set(focusX, focusY);
        // The current focus is mapped through the page transformation of the page recorded in
        // onScaleBegin, and the scroll then moves at once by the page-space distance between that
        // point and downPoint, with the vertical part negated.
        this.documentView.getPageTransformation(this.lastPage, this.inverseMatrix);
        MatrixUtils.mapPoint(this.movePoint, this.inverseMatrix);
        int distanceX = (int) MatrixUtils.mapLength(this.movePoint.x - this.downPoint.x, this.inverseMatrix);
        int distanceY = (int) (-MatrixUtils.mapLength(this.movePoint.y - this.downPoint.y, this.inverseMatrix));
        this.scroller.forceFinished(true);
        this.scroller.startScroll(this.scrollX, this.scrollY, distanceX, distanceY, 0);
        // Every child page is measured again and laid out at the new zoom.
        int childCount = this.documentView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            PageLayout childAt = this.documentView.getChildAt(i);
            measureChild(childAt, View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
            layoutChild(childAt);
            ViewCompat.postInvalidateOnAnimation(this.documentView);
        }
        return true;
    }

    @Override
    public final boolean onScaleBegin(float scaleFactor, float focusX, float focusY) {
        this.animating = true;
        this.scrolling = true;
        this.targetX = focusX;
        this.targetY = focusY;
        this.lastPage = this.currentPage;
        this.downPoint.set(focusX, focusY);
        this.documentView.getPageTransformation(this.lastPage, this.inverseMatrix);
        MatrixUtils.mapPoint(this.downPoint, this.inverseMatrix);
        return true;
    }

    @Override
    public final void scrollToPage(int pageIndex, boolean animated) {
        int pageTop = getPageStartY(pageIndex);
        // Scrolls so the page sits centered in the view: a page 1000 high in a view 2000 high with
        // its top at 3000 scrolls by -2500, leaving its top at 500.
        int centerOffset = (getScaledPageHeight(pageIndex) - this.documentView.getHeight()) / 2;
        this.scroller.forceFinished(true);
        this.scroller.startScroll(this.scrollX, this.scrollY, 0, -(centerOffset + pageTop), animated ? 400 : 0);
        ViewCompat.postInvalidateOnAnimation(this.documentView);
    }

    @Override
    public final boolean scrollBy(int dx, int dy) {
        this.scroller.forceFinished(true);
        // Horizontal motion is dropped only for diagonal drags when the content is no wider than
        // the viewport; single-axis drags and wide content keep both deltas.
        if (dx == 0 || dy == 0 || this.viewportWidth < this.baseOffsetX) {
            this.scroller.startScroll(this.scrollX, this.scrollY, -dx, -dy, 0);
        } else {
            this.scroller.startScroll(this.scrollX, this.scrollY, 0, -dy, 0);
        }
        ViewCompat.postInvalidateOnAnimation(this.documentView);
        return true;
    }

    public VerticalPageScrollHandler(DocumentView documentView, int width, int height, float zoomScale, float minZoom, float maxZoom, int pageSpacing, boolean option, LayoutConfig layoutConfig) {
        super(documentView, width, height, zoomScale, minZoom, maxZoom, pageSpacing, option, layoutConfig);
        this.downPoint = new PointF();
        this.movePoint = new PointF();
        this.inverseMatrix = new Matrix();
        // Content width is the widest page.
        for (Size size : this.pageSizes) {
            float pageWidth = size.width;
            float maxWidth = this.baseOffsetX;
            if (pageWidth > maxWidth) {
                maxWidth = size.width;
            }
            this.baseOffsetX = maxWidth;
        }
        // Scaled by the initial zoom and then centered: a widest page of 600 at zoomScale 1.5 in a
        // view 1080 wide gives width 900 and scrollX 90.
        this.baseOffsetX *= zoomScale;
        this.scrollX = (width - ((int) this.baseOffsetX)) / 2;
        int pageCount = this.document.getPageCount();
        this.pageOffsets = new int[pageCount];
        // Needs at least one page; with zero pages this write throws
        // ArrayIndexOutOfBoundsException.
        this.pageOffsets[0] = 0;
        for (int i = 1; i < pageCount; i++) {
            int[] offsets = this.pageOffsets;
            offsets[i] = offsets[i - 1] + (int) this.pageSizes.get(i - 1).height + pageSpacing;
        }
        int lastIndex = pageCount - 1;
        // Content height is the last page's bottom scaled by zoomScale, and the defaults keep
        // these starting sizes.
        this.baseOffsetY = (this.pageOffsets[lastIndex] + this.pageSizes.get(lastIndex).height) * zoomScale;
        this.defaultOffsetY = this.baseOffsetY;
        this.defaultOffsetX = this.baseOffsetX;
    }
}
