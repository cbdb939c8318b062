/*
 * Draws a dashed guide line for an annotation being resized, and snaps resize deltas so a dragged
 * corner follows the original diagonal or a side drag gives a square. resize() loads base and
 * delta into a reused RectHelper and tries the diagonal snap for corner handles. If that doesn't
 * snap, it tries the square snap for side handles, clamping the result to bounds with
 * constrainHandle. When a snap holds, it records the handle in activeHandle, and updatePath()
 * turns that handle into selectionPath from the view's handle positions. draw() paints the path
 * and clearSelection() empties both, each path change invalidating the view so the next draw shows
 * it.
 */
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;

import com.pspdfkit.configuration.PdfConfiguration;

class AnnotationResizer
{
    /**
     * Distance in view units by which the guide line is pushed past each of the two handles it
     * joins; for diagonals it is applied along x only, so steep lines grow by more than this.
     */
    private final float handleSize;
    /**
     * Dashed stroke for the guide line, coloured and sized from the shared paint style.
     */
    private final Paint linePaint;
    private final ResizableView annotationView;
    /**
     * Handle whose snap last succeeded; null means no guide, and updatePath() then returns without
     * touching the path.
     */
    private ResizableView.ResizeHandle activeHandle;
    /**
     * Scratch helper reloaded by every resize() call, so its contents only describe the current
     * call.
     */
    private RectHelper rectHelper;
    /**
     * Guide line in canvas coordinates rebuilt by updatePath(); null means draw() paints nothing.
     */
    private Path selectionPath;
    /**
     * Snap distance from the configuration, divided by the view's zoom scale at each use so the
     * tolerance stays the same on screen, e.g. 10 at zoom 2 allows 5 unscaled units.
     */
    private final float touchTolerance;
    
    public AnnotationResizer(final ResizableView annotationView, final PdfConfiguration pdfConfiguration) {
        this.rectHelper = new RectHelper();
        new Rect();
        final PaintStyle paintStyle = ResourceUtils.getPaintStyle();
        this.annotationView = annotationView;
        this.touchTolerance = pdfConfiguration.getSnapDistance();
        this.handleSize = paintStyle.handleSize;
        (this.linePaint = new Paint()).setColor(paintStyle.color);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(paintStyle.strokeWidth);
        // Copies the configured dash intervals into the float array DashPathEffect takes;
        // Android's DashPathEffect rejects fewer than two entries, so such a configuration makes
        // construction fail.
        final float[] array = new float[pdfConfiguration.getDashIntervals().size()];
        for (int i = 0; i < array.length; ++i) {
            array[i] = pdfConfiguration.getDashIntervals().get(i).floatValue();
        }
        this.linePaint.setPathEffect(new DashPathEffect(array, 0.0f));
    }
    
    /**
     * Drops both the handle and the path, then invalidates so the view redraws without a guide.
     */
    public void clearSelection() {
        this.activeHandle = null;
        this.selectionPath = null;
        this.annotationView.invalidate();
    }
    
    /**
     * Rebuilds the guide for activeHandle: picks the two handle positions on the axis through it,
     * lengthens the segment past both ends and stores it in selectionPath.
     */
    public void updatePath() {
        final ResizableView.ResizeHandle activeHandle = this.activeHandle;
        if (activeHandle == null) {
            return;
        }
        final Point start;
        final Point end;
        // Corner ordinals 0, 2, 5 and 7 join opposite corners, ordinals 1 and 6 join the left and
        // right centres, and ordinals 3 and 4 join the top and bottom centres; any other ordinal
        // yields no points.
        switch (activeHandle.ordinal()) {
            case 0: {
                start = this.annotationView.getHandlePosition(ResizableView.ResizeHandle.BOTTOM_RIGHT);
                end = this.annotationView.getHandlePosition(ResizableView.ResizeHandle.TOP_LEFT);
                break;
            }
            case 1:
            case 6: {
                start = this.annotationView.getHandlePosition(ResizableView.ResizeHandle.CENTER_LEFT);
                end = this.annotationView.getHandlePosition(ResizableView.ResizeHandle.CENTER_RIGHT);
                break;
            }
            case 2: {
                start = this.annotationView.getHandlePosition(ResizableView.ResizeHandle.BOTTOM_LEFT);
                end = this.annotationView.getHandlePosition(ResizableView.ResizeHandle.TOP_RIGHT);
                break;
            }
            case 3:
            case 4: {
                start = this.annotationView.getHandlePosition(ResizableView.ResizeHandle.TOP_CENTER);
                end = this.annotationView.getHandlePosition(ResizableView.ResizeHandle.BOTTOM_CENTER);
                break;
            }
            case 5: {
                start = this.annotationView.getHandlePosition(ResizableView.ResizeHandle.TOP_RIGHT);
                end = this.annotationView.getHandlePosition(ResizableView.ResizeHandle.BOTTOM_LEFT);
                break;
            }
            case 7: {
                start = this.annotationView.getHandlePosition(ResizableView.ResizeHandle.TOP_LEFT);
                end = this.annotationView.getHandlePosition(ResizableView.ResizeHandle.BOTTOM_RIGHT);
                break;
            }
            default: {
                start = null;
                end = null;
                break;
            }
        }
        Pair<Point, Point> pair;
        if (start != null && end != null) {
            pair = new Pair<Point, Point>(start, end);
        }
        else {
            pair = null;
        }
        // If the view gives no position for either handle the guide is cleared instead of drawn.
        if (pair != null && pair.first != null && pair.second != null) {
            int startX = pair.first.x;
            int startY = pair.first.y;
            int endX = pair.second.x;
            int endY = pair.second.y;
            // Extend the guide line beyond both handles.
            switch (getResizeMode(this.activeHandle)) {
                // Moves start and end apart by handleSize each along y, leaving x unchanged.
                case VERTICAL: {
                    startY = (int) (startY - this.handleSize);
                    endY = (int) (endY + this.handleSize);
                    break;
                }
                case HORIZONTAL: {
                    startX = (int) (startX - this.handleSize);
                    endX = (int) (endX + this.handleSize);
                    break;
                }
                case DIAGONAL_TOP_LEFT:
                case DIAGONAL_TOP_RIGHT: {
                    // Extends the diagonal by handleSize along x in the start-to-end direction and
                    // recomputes y from the slope so both ends stay on the line; e.g. start
                    // (100,100), end (200,300), handleSize 10: slope 2, x becomes 90 and 210, y
                    // becomes 80 and 320.
                    final float slope = (float) (endY - startY) / (endX - startX);
                    // -1 when the segment runs right to left, so the offset still pushes each end
                    // outward.
                    final float direction = startX >= endX ? -1 : 1;
                    final float offset = this.handleSize * direction;
                    final int extendedStartX = (int) (startX - offset);
                    endX = (int) (offset + endX);
                    // Both new y values are measured from the unextended start point, so its
                    // original y and x are used before startX is overwritten.
                    final float originalStartY = startY;
                    startY = (int) ((extendedStartX - startX) * slope + originalStartY);
                    endY = (int) ((endX - startX) * slope + originalStartY);
                    startX = extendedStartX;
                    break;
                }
                default: {
                    break;
                }
            }
            this.selectionPath = new Path();
            this.selectionPath.moveTo(startX, startY);
            this.selectionPath.lineTo(endX, endY);
        }
        else {
            this.clearSelection();
        }
        this.annotationView.invalidate();
    }
    
    /**
     * Paints the guide with the dashed paint; meant to follow updatePath(), and draws nothing
     * while no snap is active or after clearSelection().
     */
    public void draw(final Canvas canvas) {
        if (this.selectionPath == null) {
            return;
        }
        canvas.drawPath(this.selectionPath, this.linePaint);
    }
    
    /**
     * Applies snapping to a resize in progress and returns true only when a snap holds, making the
     * handle the active one for updatePath(). base plus delta give the current rectangle,
     * originalRect is the rectangle before the drag, bounds limits movement, and
     * previousWidth/previousHeight are the size from the last call. With keepAspectRatio set,
     * delta is zeroed whenever no snap holds.
     */
    public boolean resize(final RectF delta, final ResizableView.ResizeHandle handle, final RectF base, final RectF originalRect, final RectF bounds, final boolean keepAspectRatio, final float previousWidth, final float previousHeight) {
        this.rectHelper.set(base, delta);
        // Snapping is only tried when the size changed since the last call; an unchanged size
        // skips to the end and returns false.
        if (this.rectHelper.getWidth() != previousWidth || this.rectHelper.getHeight() != previousHeight) {
            final RectHelper helper = this.rectHelper;
            final ResizeMode mode = getResizeMode(handle);
            boolean snapped;
            diagonalSnap: {
                // Only corner handles map to the two diagonal modes, so side handles skip straight
                // to the square snap.
                if (mode == ResizeMode.DIAGONAL_TOP_LEFT || mode == ResizeMode.DIAGONAL_TOP_RIGHT) {
                    final RectF deltaRect = helper.getDeltaRect();
                    // Absolute sizes keep the ratio test valid for inverted rectangles; e.g. 300
                    // by 90 gives 3.33 and skips the diagonal snap unless keepAspectRatio, while
                    // 200 by 100 gives 2 and goes on.
                    final float width = Math.abs(originalRect.width());
                    final float height = Math.abs(originalRect.height());
                    // Very elongated shapes are not snapped to their diagonal unless the aspect ratio is kept.
                    if (keepAspectRatio || !((width > height ? width / height : height / width) >= 3.0f)) {
                        final float cornerX;
                        final float cornerY;
                        final float handleX;
                        final float handleY;
                        final float anchorX;
                        final float anchorY;
                        // For the dragged corner, corner is its original position, handle its
                        // current position and anchor the opposite original corner, which stays
                        // put; other ordinals cannot snap diagonally.
                        switch (handle.ordinal()) {
                            case 0: {
                                cornerX = originalRect.left;
                                cornerY = originalRect.top;
                                handleX = helper.getLeft();
                                handleY = helper.getTop();
                                anchorX = originalRect.right;
                                anchorY = originalRect.bottom;
                                break;
                            }
                            case 2: {
                                cornerX = originalRect.right;
                                cornerY = originalRect.top;
                                handleX = helper.getRight();
                                handleY = helper.getTop();
                                anchorX = originalRect.left;
                                anchorY = originalRect.bottom;
                                break;
                            }
                            case 5: {
                                cornerX = originalRect.left;
                                cornerY = originalRect.bottom;
                                handleX = helper.getLeft();
                                handleY = helper.getBottom();
                                anchorX = originalRect.right;
                                anchorY = originalRect.top;
                                break;
                            }
                            case 7: {
                                cornerX = originalRect.right;
                                cornerY = originalRect.bottom;
                                handleX = helper.getRight();
                                handleY = helper.getBottom();
                                anchorX = originalRect.left;
                                anchorY = originalRect.top;
                                break;
                            }
                            default: {
                                snapped = false;
                                break diagonalSnap;
                            }
                        }
                        // Slope and intercept of the original diagonal through anchor and corner;
                        // e.g. original left 0, top 100, right 100, bottom 0 with ordinal 0 gives
                        // slope -1 and intercept 100.
                        final float slope = (anchorY - cornerY) / (anchorX - cornerX);
                        final float intercept = anchorY - slope * anchorX;
                        final float dy = anchorY - handleY;
                        final float dx = anchorX - handleX;
                        // Distance of the original corner from the line through the anchor and the dragged handle.
                        final double numerator = Math.abs(anchorX * handleY + (cornerX * dy - cornerY * dx) - anchorY * handleX);
                        final double dySquared = Math.pow(dy, 2.0);
                        // Snaps when that distance is under the zoom-scaled tolerance, i.e. the
                        // handle lies close to the original diagonal's direction; with
                        // keepAspectRatio the limit is Float.MAX_VALUE, so any finite distance
                        // snaps.
                        if ((float) (numerator / Math.sqrt(Math.pow(dx, 2.0) + dySquared)) < (keepAspectRatio ? Float.MAX_VALUE : this.touchTolerance) / this.annotationView.getZoomScale()) {
                            final int handleOrdinal = handle.ordinal();
                            if (handleOrdinal != 0 && handleOrdinal != 2) {
                                if (handleOrdinal != 5 && handleOrdinal != 7) {
                                    snapped = false;
                                }
                                else {
                                    // Shifts the bottom edge so the handle's y lands on the
                                    // original diagonal at its current x, then clamps; the snap
                                    // counts even if clamping moved the corner.
                                    deltaRect.bottom = slope * handleX + intercept - handleY + deltaRect.bottom;
                                    this.constrainHandle(handle, helper, bounds);
                                    snapped = true;
                                }
                            }
                            else {
                                // Same correction on the top edge; with the example diagonal, a
                                // handle at (-10, 105) has target y 110, so 5 is added to the top
                                // delta.
                                deltaRect.top = slope * handleX + intercept - handleY + deltaRect.top;
                                this.constrainHandle(handle, helper, bounds);
                                snapped = true;
                            }
                        }
                        else {
                            snapped = false;
                        }
                    }
                    else {
                        snapped = false;
                    }
                }
                else {
                    snapped = false;
                }
            }
            // The square snap runs only when the diagonal snap did not hold and the aspect ratio
            // is free, and only for side handles.
            if (!snapped && !keepAspectRatio) {
                final RectHelper squareHelper = this.rectHelper;
                final ResizeMode squareMode = getResizeMode(handle);
                if (squareMode == ResizeMode.HORIZONTAL || squareMode == ResizeMode.VERTICAL) {
                    final RectF deltaRect = squareHelper.getDeltaRect();
                    // Snap to a square when width and height are nearly equal.
                    final float difference = Math.abs(squareHelper.getWidth() - squareHelper.getHeight());
                    // E.g. width 100, height 104, tolerance 10 at zoom 1: difference 4 is under
                    // 10, so the smaller dimension grows by 4.
                    if (difference < this.touchTolerance / this.annotationView.getZoomScale()) {
                        // When narrower, the left or right edge moves outward by the difference
                        // depending on the handle's side; otherwise the top rises or the bottom
                        // drops, top being the larger y as in the bounds checks.
                        if (squareHelper.getWidth() < squareHelper.getHeight()) {
                            switch (handle.ordinal()) {
                                case 0:
                                case 3:
                                case 5: {
                                    deltaRect.left -= difference;
                                    // Counts as snapped only if constrainHandle changed nothing,
                                    // since a clamped rectangle is no longer square; the helper
                                    // still keeps the clamped delta.
                                    snapped = !this.constrainHandle(handle, squareHelper, bounds);
                                    break;
                                }
                                case 2:
                                case 4:
                                case 7: {
                                    deltaRect.right += difference;
                                    snapped = !this.constrainHandle(handle, squareHelper, bounds);
                                    break;
                                }
                                default: {
                                    snapped = false;
                                    break;
                                }
                            }
                        }
                        else {
                            switch (handle.ordinal()) {
                                case 0:
                                case 1:
                                case 2: {
                                    deltaRect.top += difference;
                                    snapped = !this.constrainHandle(handle, squareHelper, bounds);
                                    break;
                                }
                                case 5:
                                case 6:
                                case 7: {
                                    deltaRect.bottom -= difference;
                                    snapped = !this.constrainHandle(handle, squareHelper, bounds);
                                    break;
                                }
                                default: {
                                    snapped = false;
                                    break;
                                }
                            }
                        }
                    }
                    else {
                        snapped = false;
                    }
                }
                else {
                    snapped = false;
                }
            }
            // Recording the handle lets updatePath() draw the guide for this snap.
            if (snapped) {
                this.activeHandle = handle;
                return true;
            }
        }
        // Zeroes delta for every call that did not snap while keepAspectRatio is set, including
        // calls whose size did not change.
        if (keepAspectRatio) {
            delta.set(0.0f, 0.0f, 0.0f, 0.0f);
        }
        return false;
    }
    
    /**
     * Clamps the helper's current rectangle to bounds by rewriting delta edges relative to the
     * base rect, returning true when anything changed. Corner ordinals test only the vertical
     * bound. When it is crossed, they move the corner to the point MiscUtils.lineIntersection
     * gives for the rectangle's diagonal and that bound edge, keeping the corner on the diagonal.
     * Side ordinals clamp each edge to its bound separately.
     */
    private boolean constrainHandle(final ResizableView.ResizeHandle handle, final RectHelper rectHelper, final RectF bounds) {
        final RectF baseRect = rectHelper.getBaseRect();
        final RectF deltaRect = rectHelper.getDeltaRect();
        switch (handle.ordinal()) {
            case 0: {
                // Top is the larger y here: a top above bounds.top is out of range, as is a bottom
                // below bounds.bottom in the bottom-corner cases.
                if (rectHelper.getTop() > bounds.top) {
                    final PointF pointF = MiscUtils.lineIntersection(rectHelper.getLeft(), rectHelper.getTop(), rectHelper.getRight(), rectHelper.getBottom(), bounds.left, bounds.top, bounds.right, bounds.top);
                    deltaRect.top = pointF.y - baseRect.top;
                    deltaRect.left = pointF.x - baseRect.left;
                    return true;
                }
                return false;
            }
            case 1:
            case 3:
            case 4:
            case 6: {
                boolean changed = false;
                if (rectHelper.getTop() > bounds.top) {
                    deltaRect.top = bounds.top - baseRect.top;
                    changed = true;
                }
                if (rectHelper.getBottom() < bounds.bottom) {
                    deltaRect.bottom = bounds.bottom - baseRect.bottom;
                    changed = true;
                }
                if (rectHelper.getLeft() < bounds.left) {
                    deltaRect.left = bounds.left - baseRect.left;
                    changed = true;
                }
                // Returns at once when the right edge is clamped; the other three edges were
                // already handled, so the result is still true.
                if (rectHelper.getRight() > bounds.right) {
                    deltaRect.right = bounds.right - baseRect.right;
                    return true;
                }
                return changed;
            }
            case 2: {
                if (rectHelper.getTop() > bounds.top) {
                    final PointF pointF = MiscUtils.lineIntersection(rectHelper.getRight(), rectHelper.getTop(), rectHelper.getLeft(), rectHelper.getBottom(), bounds.left, bounds.top, bounds.right, bounds.top);
                    deltaRect.top = pointF.y - baseRect.top;
                    deltaRect.right = pointF.x - baseRect.right;
                    return true;
                }
                return false;
            }
            case 5: {
                if (rectHelper.getBottom() < bounds.bottom) {
                    final PointF pointF = MiscUtils.lineIntersection(rectHelper.getRight(), rectHelper.getTop(), rectHelper.getLeft(), rectHelper.getBottom(), bounds.left, bounds.bottom, bounds.right, bounds.bottom);
                    deltaRect.bottom = pointF.y - baseRect.bottom;
                    deltaRect.left = pointF.x - baseRect.left;
                    return true;
                }
                return false;
            }
            case 7: {
                if (rectHelper.getBottom() < bounds.bottom) {
                    final PointF pointF = MiscUtils.lineIntersection(rectHelper.getLeft(), rectHelper.getTop(), rectHelper.getRight(), rectHelper.getBottom(), bounds.left, bounds.bottom, bounds.right, bounds.bottom);
                    deltaRect.bottom = pointF.y - baseRect.bottom;
                    deltaRect.right = pointF.x - baseRect.right;
                    return true;
                }
                return false;
            }
            default: {
                return false;
            }
        }
    }
    
    /**
     * Ordinals 0 and 7 share one diagonal, 2 and 5 the other, 1 and 6 are horizontal, 3 and 4
     * vertical; null or any other ordinal gives NONE.
     */
    private ResizeMode getResizeMode(final ResizableView.ResizeHandle handle) {
        if (handle == null) {
            return ResizeMode.NONE;
        }
        switch (handle.ordinal()) {
            case 0:
            case 7: {
                return ResizeMode.DIAGONAL_TOP_LEFT;
            }
            case 1:
            case 6: {
                return ResizeMode.HORIZONTAL;
            }
            case 2:
            case 5: {
                return ResizeMode.DIAGONAL_TOP_RIGHT;
            }
            case 3:
            case 4: {
                return ResizeMode.VERTICAL;
            }
            default: {
                return ResizeMode.NONE;
            }
        }
    }
    
    /**
     * Axis a handle moves along; it picks how updatePath() extends the guide and which snap
     * resize() tries.
     */
    enum ResizeMode
    {
        NONE, 
        VERTICAL, 
        HORIZONTAL, 
        DIAGONAL_TOP_LEFT, 
        DIAGONAL_TOP_RIGHT;
    }
}
