/*
 * Scrolls, zooms and lays out the pages of a document view, using one zoom factor for every page.
 * The pan position lives in scrollX and scrollY, which the fling scroller drives through
 * computeScrollOffset. On each frame that method clamps or passes through the position, updates
 * the current page, and repositions every child page view through measurePage and layoutPage. Zoom
 * requests are posted to the view and turned into absolute view rectangles for the zoom animator.
 * onZoomEnd snaps near-base zooms back, re-lays out the pages and springs back when the view is
 * zoomed below base; subclasses supply the minimum scroll bounds.
 */
package com.pspdfkit.framework;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.utils.Size;

import o.ViewUtils;

public abstract class AbstractDocumentScroller extends PageScrollBase {
    /**
     * Drives fling and programmatic scrolls; computeScrollOffset copies its current position into
     * scrollX and scrollY each frame.
     */
    protected com.pspdfkit.framework.views.utils.FlingScroller scroller;
    /**
     * Runs zoom animations; zoomToPageRect, zoomToViewRect, zoomToTextBlock and centerOnTarget all
     * hand their targets to it.
     */
    protected com.pspdfkit.framework.views.utils.ZoomAnimator viewportAnimator;
    /**
     * Pan position stored negated: getHorizontalScrollOffset returns -scrollX, so a scrollX of
     * -300 reports an offset of 300.
     */
    protected int scrollX;
    protected int scrollY;
    /**
     * The single zoom shared by all pages: getZoom ignores its page argument, and scaled page
     * sizes multiply by this value.
     */
    protected float zoom = 1;
    protected int currentPage = 0;
    protected int lastPage = 0;
    /**
     * onZoomEnd resets these to defaultOffsetX and defaultOffsetY when it snaps the zoom to
     * baseZoom.
     */
    protected float baseOffsetX;
    protected float baseOffsetY;
    protected float defaultOffsetY;
    protected float defaultOffsetX;
    /**
     * Set by onZoomEnd while a spring-back from under-zoom is pending; while it is true, and the
     * zoom is below base or no zoom is pending, computeScrollOffset stops clamping the position.
     */
    protected boolean scrolling = false;
    /**
     * Pivot that centerOnTarget animates around when zooming back to baseZoom.
     */
    protected float targetX;
    protected float targetY;
    protected boolean animating;

    public AbstractDocumentScroller(final DocumentView documentView, int viewportWidth, int viewportHeight, float baseZoom, float zoomMax, float zoomMin, int pageCount, boolean continuousScroll, LayoutConfig layoutConfig) {
        super(documentView, viewportWidth, viewportHeight, baseZoom, zoomMax, zoomMin, pageCount, continuousScroll, layoutConfig);
        this.viewportAnimator = new com.pspdfkit.framework.views.utils.ZoomAnimator(documentView, this);
        this.scroller = new com.pspdfkit.framework.views.utils.FlingScroller(documentView.getContext());
        // Start at the base zoom instead of the field default of 1, so the first layout uses
        // baseZoom page sizes.
        this.zoom = baseZoom;
        if (currentPage == -1) {
            currentPage = 0;
        }
    }


    /**
     * Runs after a zoom ends below baseZoom: zooms back to baseZoom around the last stored targetX
     * and targetY.
     */
    private void centerOnTarget() {
        viewportAnimator.startAnimation(targetX, targetY, zoom, baseZoom, 400L);
    }

    @Override
    public int getScaledPageHeight(final int pageIndex) {
        // The cast truncates, so a 792-unit page at zoom 1.33 gives 1053, not 1053.36.
        final Size pageSize = pageSizes.get(pageIndex);
        return (int) (pageSize.height * zoom);
    }

    @Override
    public void zoomTo(int pageX, int pageY, int pageIndex, float zoom, long duration) {
        // Even with zero delay the work is posted, so it runs only after the current message
        // finishes.
        this.animateToPointDelayed(pageX, pageY, pageIndex, zoom, duration, 0);
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void zoomToPageRect(RectF pdfSpaceTarget, int pageIndex, long duration) {
        // Zero-width targets are ignored and no animation starts.
        if (pdfSpaceTarget.width() == 0) {
            return;
        }
        //convert to absolute rect
        final int offsetX = getPageOffsetX(pageIndex);
        final int offsetY = getPageOffsetY(pageIndex);

        final RectF viewport = new RectF(0, 0, viewportWidth, viewportHeight);

        // Shifts the caller's rectangle in place from page-relative to absolute coordinates; the
        // callers here pass freshly built rectangles.
        pdfSpaceTarget.left += offsetX;
        pdfSpaceTarget.right += offsetX;
        pdfSpaceTarget.top += offsetY;
        pdfSpaceTarget.bottom += offsetY;
        viewportAnimator.animateToRect(viewport, pdfSpaceTarget, zoom, duration);
    }

    /**
     * Zooms to the text block found at the given screen position, if the document is at its base zoom.
     *
     * @param x x screen position
     * @param y y screen position
     * @return true if a text block was found and zoomed to
     */
    @Override
    public boolean zoomToTextBlockAt(int x, int y) {
        int viewportXCenter = viewportWidth / 2;
        int viewportYCenter = viewportHeight / 2;
        // The tap point is passed relative to the viewport centre.
        final int pageAtPoint = getPageIndexAt(x - viewportXCenter, y - viewportYCenter);

        PageLayout targetPage = documentView.getPageLayout(pageAtPoint);

        if (targetPage != null) {
            final int pageIndex = targetPage.getState().getPageIndex();

            // The text-block zoom applies only at exactly the base zoom; at any other zoom the
            // method returns false.
            if (zoom == baseZoom) {
                // Converts the screen point to page-local coordinates by adding the view's scroll
                // and subtracting the page's offset.
                final int pageX = documentView.getScrollX() + x - getPageOffsetX(pageIndex);
                final int pageY = documentView.getScrollY() + y - getPageOffsetY(pageIndex);

                final RectF textBlock = targetPage.getPageTextBlock(pageX, pageY);
                if (textBlock != null) {
                    long duration = 400;
                    zoomToTextBlock(textBlock, pageIndex, duration);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void layoutPage(final PageLayout pageLayout) {

        final int pageIndex = pageLayout.getState().getPageIndex();
        // Position depends on scroll and size depends on zoom, so this must run again after either
        // changes, as onZoomEnd and computeScrollOffset do.
        final int left = getPageOffsetX(pageIndex);
        final int top = getPageOffsetY(pageIndex);
        final int width = getScaledPageWidth(pageIndex);
        final int height = getScaledPageHeight(pageIndex);
        pageLayout.layout(left, top, left + width, top + height);
    }

    @Override
    public void finishZooming(final boolean justRecycled) {
        // Only a recycle ends the zoom here; other calls leave scrolling and zoomPending as they
        // were.
        if (justRecycled) {
            scrolling = false;
            zoomPending = false;
            notifyZoomFinished();
        }
    }

    @Override
    public int getHorizontalScrollOffset() {
        return -scrollX;
    }

    @Override
    public int getHorizontalScrollRange() {
        // The extent is the negated minimum scroll plus one viewport, e.g. getMinScrollX() of
        // -1200 with an 800-wide viewport gives 2000.
        return -getMinScrollX() + viewportWidth;
    }

    @Override
    public int getVerticalScrollOffset() {
        return -scrollY;
    }

    @Override
    public int getVerticalScrollRange() {
        return -getMinScrollY() + viewportHeight;
    }

    @Override
    public float getZoom(final int page) {
        return zoom;
    }

    @Override
    public void scrollToPage(final int page) {
        // Only animate when jumping to a nearby page.
        final boolean smooth = Math.abs(page - currentPage) <= 2;
        // From page 5, pages 3 through 7 pass smooth=true and page 8 passes false.
        scrollToPage(page, smooth);
    }

    @Override
    public Size getPageSize(final int pageIndex) {
        return pageSizes.get(pageIndex);
    }

    /**
     * Returns the page width adjusted to the current zoom.
     *
     * @param pageIndex The index of the page to get the scaled width for.
     * @return The scaled width of the requested page, in view units.
     */
    public int getScaledPageWidth(final int pageIndex) {
        final Size pageSize = pageSizes.get(pageIndex);
        return (int) (pageSize.width * zoom);
    }

    protected abstract int getMinScrollY();

    protected abstract int getMinScrollX();

    /**
     * Returns the "scrolling" viewport rectangle.
     */
    @Override
    public RectF getScrollViewport() {
        final RectF viewport = new RectF();
        // Combines the view's own scroll with the negated scrollX and scrollY, giving a rectangle
        // exactly one viewport wide and high.
        viewport.left = documentView.getScrollX() - scrollX;
        viewport.top = documentView.getScrollY() - scrollY;
        viewport.right = viewport.left + viewportWidth;
        viewport.bottom = viewport.top + viewportHeight;
        return viewport;
    }

    @Override
    public boolean isScrolling() {
        return scrolling;
    }

    /**
     * Stops any ongoing scroll animation.
     */
    @Override
    public boolean abortScrolling() {
        // Marking a zoom as pending makes computeScrollOffset clamp the position and stops
        // onZoomEnd from clearing scrolling; the method always reports true.
        animating = false;
        zoomPending = true;
        scroller.forceFinished(true);
        return true;
    }

    @Override
    public void refreshLayout() {
        refreshLayout(true);
    }


    @Override
    public void measurePage(final PageLayout pageLayout, final int mode, final int modeParam) {
        final int pageIndex = pageLayout.getState().getPageIndex();
        int pageWidth = getScaledPageWidth(pageIndex);
        int pageHeight = getScaledPageHeight(pageIndex);
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(pageWidth, mode);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(pageHeight, modeParam);
        pageLayout.measure(widthSpec, heightSpec);
    }

    @Override
    public void onZoomEnd(final float zoom) {
        // Snap to the base zoom when close enough.
        if (Math.abs(this.zoom - baseZoom) < 0.1) {
            // Compares the field, not the argument: with baseZoom 1.0, an end zoom of 1.07 or 0.95
            // snaps to 1.0 and resets the base offsets, while 1.2 stays.
            this.zoom = baseZoom;
            baseOffsetX = defaultOffsetX;
            baseOffsetY = defaultOffsetY;
        }
        // Every child is re-measured at its new zoomed size and laid out again before it is
        // invalidated.
        final int count = documentView.getChildCount();
        for (int i = 0; i < count; i++) {
            final PageLayout child = documentView.getChildAt(i);
            measurePage(child, View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
            layoutPage(child);
            ViewUtils.invalidateView(child);
        }
        // Below base zoom, the spring-back is posted 50 ms later and scrolling is kept set, so
        // computeScrollOffset leaves the position unclamped in the meantime.
        if (this.zoom < baseZoom) {
            documentView.postDelayed(() -> AbstractDocumentScroller.this.centerOnTarget(), 50);
            scrolling = true;
        } else {
            // A pending zoom keeps scrolling set.
            if (!zoomPending) {
                scrolling = false;
            }
        }
    }

    /**
     * Maps the page point through the page's PDF-to-view matrix and builds a rectangle around it:
     * the viewport size shrunk by targetZoom/zoom. zoomToPageRect then offsets that rectangle by
     * the page position.
     */
    private void animateToPoint(final int pageX, final int pageY, final int pageIndex, final float targetZoom, final long duration) {


        final PointF center = new PointF(pageX, pageY);

        MatrixUtils.mapPoint(center, getPdfToViewMatrix(pageIndex, null));

        // Going from zoom 1 to targetZoom 2 with an 800x600 viewport gives a 400x300 rectangle
        // around the point; the integer halving drops half a unit on odd sizes.
        final float scale = targetZoom / zoom;
        final int targetWidthInScaled = (int) (viewportWidth / scale);
        final int targetHeightInScaled = (int) (viewportHeight / scale);

        final RectF targetRect = new RectF();
        targetRect.left = center.x - targetWidthInScaled / 2;
        targetRect.top = center.y - targetHeightInScaled / 2;
        targetRect.right = center.x + targetWidthInScaled / 2;
        targetRect.bottom = center.y + targetHeightInScaled / 2;

        zoomToPageRect(targetRect, pageIndex, duration);
    }

    @Override
    public boolean computeScrollOffset() {
        // The view's own per-frame hook runs before the scroller advances.
        documentView.onComputeScroll();
        if (scroller.computeScrollOffset()) {
            // During a spring-back the position stays unclamped so content can sit outside its
            // bounds; otherwise it is passed through clampInt with the min and max scroll bounds.
            if (scrolling && (zoom < baseZoom || !zoomPending)) {
                scrollX = scroller.getCurrX();
                scrollY = scroller.getCurrY();
            } else {
                scrollX = MiscUtils.clampInt(scroller.getCurrX(), getMinScrollX(), getMaxScrollX());
                scrollY = MiscUtils.clampInt(scroller.getCurrY(), getMinScrollY(), getMaxScrollY());
            }

            // The page under the viewport origin becomes current, but only at or above base zoom;
            // listeners are notified before currentPage is updated.
            final int page = getPageIndexAt(0, 0);
            if (page != currentPage && zoom >= baseZoom) {
                documentView.onCurrentPageChanged(page);
                currentPage = page;
            }
            final int childCount = documentView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final PageLayout child = documentView.getChildAt(i);
                // Only children that requested layout are re-measured, but every child is
                // repositioned each frame for the new scroll.
                if (child.isLayoutRequested()) {
                    measurePage(child, View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
                }
                layoutPage(child);
            }
            return true; //scrolling
        }
        // Returned once the scroller reports no further movement.
        return false;
    }

    protected void zoomToTextBlock(final RectF target, final int fromPage, final long duration) {


        // The target zoom makes the block's width fill the viewport: zoom 1, a 1000-wide viewport
        // and a 250-wide block give 4.
        final float scale = zoom * viewportWidth / target.width();

        // centerX holds the block's left edge in screen coordinates (page offset added, view
        // scroll subtracted). Together with the right edge and the viewport span, it goes to
        // solveFixedPoint to get the pivot passed to startAnimation.
        int centerX = (int) target.left + getPageOffsetX(fromPage) - documentView.getScrollX();
        int pivotX = com.pspdfkit.framework.views.utils.ZoomAnimator.solveFixedPoint(centerX, (int) target.right + getPageOffsetX(fromPage) - documentView.getScrollX(), 0, viewportWidth);

        int centerY = (int) target.top + getPageOffsetY(fromPage) - documentView.getScrollY();
        int pivotY = com.pspdfkit.framework.views.utils.ZoomAnimator.solveFixedPoint(centerY, (int) target.bottom + getPageOffsetY(fromPage) - documentView.getScrollY(), 0, viewportHeight);

        viewportAnimator.startAnimation(pivotX, pivotY, zoom, scale, duration);
    }

    @Override
    public void zoomBy(int x, int y, int pageIndex, float zoomFactor, long duration) {
        // For example, zoom 1.5 with a factor of 2 targets 3.
        animateToPointDelayed(x, y, pageIndex, zoom * zoomFactor, duration, 0);
    }

    @Override
    protected void animateToPointDelayed(final int x, final int y, final int pageIndex, final float targetZoom, final long duration, final long offset) {

        // Posting defers the animation to the view's message queue, offset milliseconds later.
        documentView.postDelayed(() -> AbstractDocumentScroller.this.animateToPoint(x, y, pageIndex, targetZoom, duration), offset);
    }

    @Override
    public void zoomToPdfRect(final RectF target, final int pageIndex, final long duration) {

        final RectF mappedRect = new RectF();
        // The PDF rectangle is mapped into the page's view space, and zoomToPageRect then makes it
        // absolute.
        MatrixUtils.mapRect(target, mappedRect, getPdfToViewMatrix(pageIndex, null));
        zoomToPageRect(mappedRect, pageIndex, duration);
    }

    @Override
    public void centerOn(final int targetX, final int targetY, final int duration) {
        // The X argument is -targetX plus half the viewport width, e.g. -600 for targetX 1000 in
        // an 800-wide viewport; invalidating the view requests a redraw.
        scroller.startScroll(scrollX, scrollY, -targetX + viewportWidth / 2, -targetY + viewportHeight / 2, duration);
        ViewUtils.invalidateView(documentView);
    }

    @Override
    protected void zoomToViewRect(final RectF pdfSpaceTarget, final long duration) {
        // Works like zoomToPageRect, but offsets by the current scroll position instead of a page
        // offset; it also shifts the caller's rectangle in place.
        if (pdfSpaceTarget.width() == 0) {
            return;
        }
        //convert to absolute rect

        final int offsetX = scrollX;
        final int offsetY = scrollY;

        final RectF viewport = new RectF(0, 0, viewportWidth, viewportHeight);

        pdfSpaceTarget.left += offsetX;
        pdfSpaceTarget.right += offsetX;
        pdfSpaceTarget.top += offsetY;
        pdfSpaceTarget.bottom += offsetY;
        viewportAnimator.animateToRect(viewport, pdfSpaceTarget, zoom, duration);
    }

    @Override
    public void ensureRectVisible(final RectF rect, final int pageIndex, final long duration, final boolean preventOverZoom) {

        // Copies the rectangle, so mapping leaves the caller's rectangle unchanged.
        final RectF viewRect = new RectF(rect);

        MatrixUtils.mapRect(viewRect, getPdfToViewMatrix(pageIndex, null));
        final RectF viewport = getViewport();

        final int currentOffsetX = getPageOffsetX(pageIndex);
        final int offsetX = getPageOffsetX(currentPage);
        final int currentOffsetY = getPageOffsetY(pageIndex);
        final int offsetY = getPageOffsetY(currentPage);

        // Re-expresses the rectangle relative to the current page by adding the difference between
        // its own page's offset and the current page's offset.
        viewRect.left += currentOffsetX - offsetX;
        viewRect.right += currentOffsetX - offsetX;
        viewRect.top += currentOffsetY - offsetY;
        viewRect.bottom += currentOffsetY - offsetY;

        // Zooms only when asked to prevent over-zoom or when the rectangle does not fit inside the
        // viewport.
        if (preventOverZoom || !viewport.contains(viewRect)) {
            final float scaleX = viewport.width() / viewRect.width();
            final float scaleY = viewport.height() / viewRect.height();
            // With an 800x600 viewport, a 1600x300 rectangle at zoom 2 gives scaleX 0.5 and scaleY
            // 2, so scale is min(1, 4) = 1.
            final float scale = Math.min(zoom * scaleX, zoom * scaleY);

            // min(zoom, scale) never zooms in past the current zoom, and the clamp keeps the
            // result between max(minZoom, pageFitZoom) and maxZoom.
            final float targetZoom = MiscUtils.clampFloat(Math.min(zoom, scale), Math.max(this.getMinZoom(), this.getPageFitZoom()), this.getMaxZoom());
            // Centres on the original PDF rectangle because animateToPoint maps it through the
            // page matrix itself; the animation starts 100 ms later.
            animateToPointDelayed((int) rect.centerX(), (int) rect.centerY(), pageIndex, targetZoom, duration, 100);
        }
    }

}
