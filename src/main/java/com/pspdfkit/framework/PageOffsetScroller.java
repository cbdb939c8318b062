/*
 * Lays document pages side by side in one horizontal row and turns gestures into Scroller motion
 * over that row. The constructor fixes unscaled page offsets and the scaled content extents:
 * baseOffsetX is the total width and baseOffsetY is the height of the tallest page. Together with
 * scrollX and scrollY, these drive page positions, scroll limits and page lookup. onScaleBegin
 * must run before onScale, because onScale measures focus movement against the point and page that
 * onScaleBegin records. Each motion method starts or stops the Scroller and posts an animation
 * invalidation, so the document view applies the new position on the next frame.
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

public final class PageOffsetScroller extends AbstractDocumentScroller {
    /**
     * Scratch matrix that receives the document view's transformation for lastPage. It is reused
     * across scale events.
     */
    private final Matrix inverseMatrix = new Matrix();
    private final PointF movePoint = new PointF();
    /**
     * Focus point captured by onScaleBegin in lastPage's coordinates. onScale measures its pan
     * from here.
     */
    private final PointF downPoint = new PointF();
    // Unscaled horizontal offset of each page index, spacing included.
    private int[] pageOffsets;

    protected int getPageLength(int pageNumber) {
        throw new AbstractMethodError();
    }

    protected int getPageSpacing(int pageNumber) {
        throw new AbstractMethodError();
    }

    public PageOffsetScroller(DocumentView view, int width, int height, float zoom, float minZoom, float maxZoom, int pageSpacing, boolean isContinuous, LayoutConfig layoutConfig) {
        super(view, width, height, zoom, minZoom, maxZoom, pageSpacing, isContinuous, layoutConfig);
        // baseOffsetY ends as the largest scaled page height, or its inherited starting value if
        // that is larger. This gives the band every page is centred in vertically.
        for (Size pageSize : this.pageSizes) {
            if (pageSize.height * zoom > this.baseOffsetY) {
                this.baseOffsetY = pageSize.height * zoom;
            }
        }
        this.baseOffsetX *= zoom;
        // This centres the band vertically. For example, a height of 1000 and a band of 800 give
        // scrollY = 100.
        this.scrollY = (height - ((int) this.baseOffsetY)) / 2;
        int pageCount = this.document.getPageCount();
        this.pageOffsets = new int[pageCount];
        // Index 0 is written unconditionally, so at least one page is required.
        this.pageOffsets[0] = 0;
        for (int i = 1; i < pageCount; i++) {
            int pageNumberForIndex = layoutConfig.getPageNumberForIndex(i - 1);
            // Offsets are unscaled and include the spacing. With widths 600 and 500 and a spacing
            // of 20, the offsets are 0, 620 and 1140.
            this.pageOffsets[i] = (int) (this.pageOffsets[i - 1] + this.pageSizes.get(pageNumberForIndex).width + pageSpacing);
        }
        pageCount--;
        this.defaultOffsetY = this.baseOffsetY;
        // The total scaled width runs from the last page's offset plus that page's width.
        this.defaultOffsetX = this.baseOffsetX = (this.pageOffsets[pageCount] + this.pageSizes.get(pageCount).width) * zoom;
        int pageStartX = -getPageStartX(0);
        this.scrollX = (getScaledPageWidth(0) - view.getWidth()) / 2 + pageStartX;
        // A zero-distance, zero-duration scroll seeds the Scroller with the starting position.
        this.scroller.startScroll(this.scrollX, this.scrollY, 0, 0, 0);
    }

    @Override
    public final boolean fling(int velocityX, int velocityY) {
        if (this.animating) {
            return false;
        }
        this.scroller.forceFinished(true);
        // When the band fits the viewport, a diagonal fling drops its vertical part and moves only
        // horizontally.
        if (this.viewportHeight > this.baseOffsetY) {
            int verticalVelocity = (velocityX != 0 && velocityY != 0) ? 0 : velocityY;
            // Velocities are negated because the scroll position moves opposite to the finger.
            this.scroller.fling(this.scrollX, this.scrollY, -velocityX, -verticalVelocity);
        } else {
            this.scroller.fling(this.scrollX, this.scrollY, -velocityX, -velocityY);
        }
        ViewCompat.postInvalidateOnAnimation(this.documentView);
        return true;
    }

    @Override
    public final boolean scrollBy(int dx, int dy) {
        this.scroller.forceFinished(true);
        // A drag with both components drops its vertical part while the band fits vertically. A
        // pure vertical drag still passes through.
        int verticalDelta = (dx != 0 && dy != 0 && this.viewportHeight >= this.baseOffsetY) ? 0 : dy;
        this.scroller.startScroll(this.scrollX, this.scrollY, -dx, -verticalDelta, 0);
        ViewCompat.postInvalidateOnAnimation(this.documentView);
        return true;
    }

    @Override
    public final int getStartPadding() {
        // Narrower content gets half the leftover space. For example, a viewport of 1080 and
        // content of 880 give 100.
        return (int) (this.baseOffsetX > this.viewportWidth ? 0.0f : (this.viewportWidth - this.baseOffsetX) / 2.0f);
    }

    @Override
    public final int getPageNumberAt(int pageCoordinateX, int pageCoordinateY) {
        return this.layoutConfig.getPageNumberForIndex(findPageIndex(pageCoordinateX, pageCoordinateY));
    }

    @Override
    public final int getPageStartY(int pageNumber) {
        // Each page is centred in the band. A band of 800 and a scaled page of 600 give 100 +
        // scrollY.
        return (int) Math.max((this.baseOffsetY - this.pageSizes.get(pageNumber).height * this.zoom) / 2.0f, 0.0f) + this.scrollY;
    }

    @Override
    public final boolean onScaleBegin(float focusX, float fractionX, float fractionY) {
        this.animating = true;
        this.scrolling = true;
        this.targetX = fractionX;
        this.targetY = fractionY;
        // The page is pinned, so every onScale maps through the same page transformation as this
        // starting point.
        this.lastPage = this.currentPage;
        this.downPoint.set(fractionX, fractionY);
        this.documentView.getPageTransformation(this.lastPage, this.inverseMatrix);
        MatrixUtils.mapPoint(this.downPoint, this.inverseMatrix);
        return true;
    }

    @Override
    public final boolean onScale(float scale, float fractionX, float fractionY) {
        this.scrolling = true;
        float clampFloat = MiscUtils.clampFloat(this.zoom * scale, this.minZoom, this.maxZoom);
        if (clampFloat == this.zoom) {
            return true;
        }
        // scale becomes the factor actually applied. With zoom 1, a maximum of 3 and a scale of 4,
        // zoom becomes 3 and scale becomes 3.
        scale = clampFloat / this.zoom;
        this.zoom = clampFloat;
        // Only page widths scale, not spacing. For 3 pages with a spacing of 20 and a width of
        // 1240 going from zoom 1 to zoom 2: (1240 - 40) * 2 + 40 = 2440.
        this.baseOffsetX = (this.baseOffsetX - ((float) ((this.documentView.getPageCount() - 1) * this.pageSpacing))) * scale;
        this.baseOffsetX += (float) ((this.documentView.getPageCount() - 1) * this.pageSpacing);
        this.baseOffsetY *= scale;
        this.movePoint.set(fractionX, fractionY);
        this.documentView.getPageTransformation(this.lastPage, this.inverseMatrix);
        MatrixUtils.mapPoint(this.movePoint, this.inverseMatrix);
        // The focus drift in page space is converted to a scroll distance, with Y negated, and
        // applied instantly so the content under the fingers stays put.
        int deltaX = (int) MatrixUtils.mapLength(this.movePoint.x - this.downPoint.x, this.inverseMatrix);
        int deltaY = (int) -MatrixUtils.mapLength(this.movePoint.y - this.downPoint.y, this.inverseMatrix);
        this.scroller.forceFinished(true);
        this.scroller.startScroll(this.scrollX, this.scrollY, deltaX, deltaY, 0);
        int childCount = this.documentView.getChildCount();
        // Every page view is remeasured and laid out again at the new zoom.
        for (int i = 0; i < childCount; i++) {
            PageLayout pageLayout = this.documentView.getChildAt(i);
            measureChild(pageLayout, View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
            layoutChild(pageLayout);
            ViewCompat.postInvalidateOnAnimation(pageLayout);
        }
        return true;
    }

    @Override
    public final void recenterVertically(boolean smoothly) {
        // Only content that fits vertically is recentred. Taller content keeps its scroll
        // position.
        if (this.baseOffsetY <= ((float) this.viewportHeight)) {
            int height = (this.viewportHeight - ((int) this.baseOffsetY)) / 2;
            if (height != this.scrollY) {
                this.scroller.forceFinished(true);
                Scroller scroller = this.scroller;
                int startX = this.scrollX;
                int startY = this.scrollY;
                int duration = smoothly ? 400 : 0;
                scroller.startScroll(startX, startY, 0, height - startY, duration);
                ViewCompat.postInvalidateOnAnimation(this.documentView);
            }
        }
    }

    @Override
    public final int getMinScrollX() {
        // Wider content scrolls between viewport minus content and 0. For example, 1080 and 2440
        // give a range of -1360 to 0. Narrower content has minimum equal to maximum, so it stays
        // centred.
        return (int) (this.baseOffsetX > this.viewportWidth ? this.viewportWidth - this.baseOffsetX : (this.viewportWidth - this.baseOffsetX) / 2.0f);
    }

    @Override
    public final int getMaxScrollX() {
        return (int) (this.baseOffsetX > this.viewportWidth ? 0.0f : (this.viewportWidth - this.baseOffsetX) / 2.0f);
    }

    @Override
    public final int getMaxScrollY() {
        // For a viewport of 1000, a band of 800 gives a Y range of 0 to 200, and a band of 1500
        // gives -500 to 0.
        return Math.max(0, this.viewportHeight - ((int) this.baseOffsetY));
    }

    @Override
    public final int getMinScrollY() {
        return Math.min(0, this.viewportHeight - ((int) this.baseOffsetY));
    }

    @Override
    public final RectF clampToBounds(RectF pageRect) {
        float offsetY;
        // Works on a copy, so the caller's rectangle is left unchanged.
        pageRect = new RectF(pageRect);
        float scaledPageHeight = getScaledPageHeight(this.currentPage);
        if (scaledPageHeight < pageRect.height()) {
            // A rectangle taller than the page is centred on it.
            offsetY = -(pageRect.top + (int) (pageRect.height() - scaledPageHeight) / 2);
        } else {
            // Otherwise the rectangle shifts up just enough to bring its bottom inside the page,
            // but never past its top. For example, top 50, bottom 350 and a page of 300 give an
            // offset of -50.
            offsetY = -Math.min(pageRect.top, Math.max(pageRect.bottom - scaledPageHeight, 0.0f));
        }
        float offsetX;
        if (this.baseOffsetX < pageRect.right) {
            // Overflow past the content width is pulled back. A right edge of 2500 against content
            // of 2440 gives an offset of -60.
            offsetX = this.baseOffsetX - pageRect.right;
        } else {
            offsetX = -Math.min(pageRect.left - this.scrollX, 0.0f);
        }
        pageRect.top += offsetY;
        pageRect.bottom += offsetY;
        pageRect.left += offsetX;
        pageRect.right += offsetX;
        return pageRect;
    }

    @Override
    public final int getPageStartX(int pageNumber) {
        int index = this.layoutConfig.getIndexForPage(pageNumber);
        int spacing = index * this.pageSpacing;
        // Spacing stays unscaled. For index 2, offset 1140, spacing 20 and zoom 2: (1140 - 40) * 2
        // + 40 = 2240, plus scrollX.
        return (int) ((this.pageOffsets[index] - spacing) * this.zoom + spacing) + this.scrollX;
    }

    @Override
    public final int findPageIndex(int pageCoordinateX, int pageCoordinateY) {
        int pageNumberForIndex = this.layoutConfig.getPageNumberForIndex(0);
        int pageNumberForIndex2 = this.layoutConfig.getPageNumberForIndex(this.pageOffsets.length - 1);
        // If the first page starts at or right of the viewport's left edge, it wins. If the last
        // page ends inside the viewport, that one wins. Otherwise, the page holding the viewport
        // centre wins.
        if (getPageStartX(pageNumberForIndex) >= 0) {
            return 0;
        }
        if (getPageStartX(pageNumberForIndex2) + getScaledPageWidth(pageNumberForIndex2) <= this.viewportWidth) {
            return this.pageOffsets.length - 1;
        }
        // The centre is measured from the viewport's middle, shifted by the given X coordinate.
        int centerX = (this.viewportWidth / 2) + pageCoordinateX;
        if (centerX < getPageStartX(pageNumberForIndex)) {
            return 0;
        }
        for (int i = 0; i < this.pageOffsets.length - 1; i++) {
            int pageNumberForIndex3 = this.layoutConfig.getPageNumberForIndex(i);
            int pageNumberForIndex4 = this.layoutConfig.getPageNumberForIndex(i + 1);
            if (getPageStartX(pageNumberForIndex3) <= centerX && centerX < getPageStartX(pageNumberForIndex4)) {
                return i;
            }
        }
        // A centre past every page start but the last falls through to the last index.
        return this.pageOffsets.length - 1;
    }

    @Override
    public final void scrollToPage(int pageNumber, boolean animate) {
        int pageStartX = getPageStartX(pageNumber);
        // The distance moves the page start to (viewWidth - pageWidth) / 2, centring the page
        // horizontally.
        int centeringOffset = (getScaledPageWidth(pageNumber) - this.documentView.getWidth()) / 2;
        this.scroller.forceFinished(true);
        this.scroller.startScroll(this.scrollX, this.scrollY, -(centeringOffset + pageStartX), 0, animate ? 400 : 0);
        if (!animate) {
            // A jump updates scrollX at once, so later position queries see the new page before
            // the next frame.
            this.scrollX = this.scroller.getFinalX();
        }
        ViewCompat.postInvalidateOnAnimation(this.documentView);
    }

    @Override
    public final boolean onDoubleTap(int pageCoordinateX, int pageCoordinateY) {
        if (super.onDoubleTap(pageCoordinateX, pageCoordinateY)) {
            return true;
        }
        // Any zoom other than doubleTapZoom animates back to it. The focus Y comes from
        // ZoomAnimator.solveFixedPoint, given the centred unscaled band and the current scaled
        // band.
        if (this.zoom != this.doubleTapZoom) {
            int unscaledHeight = (int) (this.baseOffsetY / this.zoom);
            int top = (this.viewportHeight - unscaledHeight) / 2;
            int focusY = ZoomAnimator.solveFixedPoint(top, top + unscaledHeight, this.scrollY, this.scrollY + ((int) this.baseOffsetY));
            this.viewportAnimator.startAnimation(pageCoordinateX, focusY, this.zoom, this.doubleTapZoom, 400L);
            return true;
        }
        float targetZoom = this.zoom * 2.5f;
        // This zooms in 2.5 times. At zoom 1 with scrollY 100, margin = 2.5 / 1.5 * 100 = 166.
        // With a viewport of 1000, a tap at Y 50 is clamped to a focus of 166.
        int margin = (int) ((targetZoom / (targetZoom - 1.0f)) * this.scrollY);
        int maxFocusY = this.viewportHeight - margin;
        int focusY;
        // If the clamp range is empty, the zoom focuses on the viewport's vertical centre.
        if (margin >= maxFocusY) {
            focusY = this.viewportHeight / 2;
        } else {
            focusY = MiscUtils.clampInt(pageCoordinateY, margin, maxFocusY);
        }
        this.viewportAnimator.startAnimation(pageCoordinateX, focusY, this.zoom, targetZoom, 400L);
        return true;
    }
}
