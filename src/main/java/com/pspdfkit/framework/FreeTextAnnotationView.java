/*
 * Shows a free-text annotation on a page as a group holding an AnnotationContentView for the text
 * and an AnnotationOverlayView covering the whole area. The page matrix from applyMatrix and a fit
 * scale from the annotation's box drive both the child's scale and rotation in updateTransform and
 * its size and offset in onMeasure and onLayout. There are two modes. When the content view is not
 * fit-to-page, the child is sized from the content and scaled by the page zoom. When it is
 * fit-to-page, the child is sized to fit inside this view. dispatchDraw paints the border and fill
 * behind the children, and draw wraps everything in a canvas layer for non-normal blend modes.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.pspdfkit.annotations.BlendMode;
import com.pspdfkit.annotations.BorderEffect;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.FreeTextAnnotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.ui.overlay.OverlayLayoutParams;
import com.pspdfkit.utils.EdgeInsets;
import com.pspdfkit.utils.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.pspdfkit.document.PdfDocument;

import o.AnnotationConfigurationProvider;
import support.BorderStylePreset;

public class FreeTextAnnotationView extends ViewGroup
        implements
        AnnotationView<FreeTextAnnotation>,
        Recyclable {

    private final Matrix pageMatrix = new Matrix();
    /**
     * Reused as the output rectangle for getBoundingBox.
     */
    private RectF contentRect = new RectF();
    /**
     * Reused as the output rectangle for getContentSize.
     */
    private final RectF contentBounds = new RectF();
    /**
     * Last scale passed to applyMatrix; updateIfChanged forwards it to the content view.
     */
    private float scale;
    /**
     * Only set to a value other than NORMAL when the annotation is fully opaque.
     */
    private BlendMode blendMode = BlendMode.NORMAL;
    private Paint layerPaint = new Paint();
    /**
     * Rebuilt on each style update; it stays null until an annotation has been set and styled.
     */
    private AnnotationBorderRenderer borderRenderer;
    private Rect visibleRect = new Rect();
    private Matrix rotationMatrix = new Matrix();
    /**
     * Four points, reused on each draw so dispatchDraw can set them in place.
     */
    private List<PointF> corners = new ArrayList<>();

    private Paint borderPaint = new Paint();
    private Paint fillPaint = new Paint();

    private AnnotationOverlayView overlayView;
    private AnnotationContentView annotationView;
    private final PdfConfiguration configuration;

    public FreeTextAnnotationView(final Context context, final PdfDocument annotationContentProvider, final PdfConfiguration configuration2, final AnnotationConfigurationProvider annotationRendererFactory) {
        super(context);
        configuration = configuration2;

        annotationView = new AnnotationContentView(context, annotationContentProvider, configuration, annotationRendererFactory);
        // Starts the content view with the page matrix at its identity value and scale 1.
        annotationView.applyMatrix(pageMatrix, 1.0f);
        annotationView.setUseAlpha(false);
        annotationView.setDrawBackground(false);
        addView(annotationView);

        overlayView = new AnnotationOverlayView(context, Collections.emptyList(), configuration);
        addView(overlayView);

        // A ViewGroup skips its own drawing by default; this call makes draw and dispatchDraw
        // paint the border.
        setWillNotDraw(false);

        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);

        for (int i = 0; i < 4; ++i) {
            corners.add(new PointF());
        }
    }

    /**
     * Measures the annotation view to the annotation's content size.
     */
    private void measureAnnotationView() {
        final FreeTextAnnotation annotation = getAnnotation();
        if (annotation == null) {
            return;
        }

        // Sizes are truncated to whole pixels. Height is taken as an absolute value and width is
        // clamped at zero because subtracting insets can make them negative.
        Size size = measureContentSize(annotation, true);
        int width = View.MeasureSpec.makeMeasureSpec(Math.max(0, (int) size.width), View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec((int) Math.abs(size.height), View.MeasureSpec.EXACTLY);

        annotationView.measure(width, height);
    }

    /**
     * Measures the annotation view so that it fits into this view.
     */
    private void measureFitAnnotationView() {
        final FreeTextAnnotation annotation = getAnnotation();
        if (annotation == null) {
            return;
        }

        // Measure dimensions of the view for zoom 1.
        Size size = measureContentSize(annotation, false);
        // Scale that shrinks the zoom-1 content, with insets left out, to this view's measured
        // size.
        float overviewScale = Math.min(Math.abs(getMeasuredWidth() / size.width),
                Math.abs(getMeasuredHeight() / size.height));

        Size viewSize = measureContentSize(annotation, true);
        // Scales the size that includes insets by the same factor.
        viewSize = new Size(viewSize.width * overviewScale, viewSize.height * overviewScale);

        double degrees = Math.toRadians(annotation.internalAnnotation.getRotation() % 360);
        // Width and height of the box around the size once rotated. At 90 degrees they swap; at 0
        // they are unchanged.
        double boundsWidth = Math.abs((Math.cos(degrees) * viewSize.width)) + Math.abs((Math.sin(degrees) * viewSize.height));
        double boundsHeight = Math.abs((Math.sin(degrees) * viewSize.width)) + Math.abs(Math.cos(degrees) * viewSize.height);

        float fitScale = computeFitScale(annotation);

        // Apply insets of the annotation to determine the scale.
        EdgeInsets insets = annotation.internalAnnotation.getEdgeInsets();
        final float left = insets.left;
        final float right = insets.right;
        final float top = insets.top;
        final float bottom = insets.bottom;

        // Page zoom times fit scale, used to turn inset lengths from page units into pixels.
        float appliedScale = MatrixUtils.mapLength(1.0f, pageMatrix) * fitScale;

        // Removes the scaled insets from each side, fits the rotated box into what is left, and
        // divides by the fit scale because that scale is applied later as a view scale.
        float adjustedScale = (float) Math.min(Math.abs((getMeasuredWidth() - (left + right) * appliedScale) / boundsWidth),
                Math.abs((getMeasuredHeight() - (top + bottom) * appliedScale) / boundsHeight)) / fitScale;

        // Rounds up so the scaled child does not end up short by a partial pixel.
        int width = View.MeasureSpec.makeMeasureSpec((int) Math.ceil(viewSize.width * adjustedScale), View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec((int) Math.ceil(Math.abs(viewSize.height * adjustedScale)), View.MeasureSpec.EXACTLY);

        annotationView.measure(width, height);
    }

    /**
     * Updates the annotation view's scale and rotation for the current viewport.
     */
    private void updateTransform() {
        final FreeTextAnnotation annotation = getAnnotation();
        if (annotation == null) {
            // Annotation wasn't set yet.
            return;
        }

        // Compute how this view must be scaled to fit the viewport.
        float fitScale = computeFitScale(annotation);

        // In fit-to-page mode the content view receives the page matrix itself, so only the fit
        // scale is applied here.
        if (!annotationView.isFitToPage()) {
            // Include the display scale of the current viewport.
            float displayScale = MatrixUtils.mapLength(1.0f, pageMatrix);

            // Scale X and Y always receive the same factor, which dispatchDraw relies on when it
            // uses getScaleX for both sides.
            annotationView.setScaleX(fitScale * displayScale);
            annotationView.setScaleY(fitScale * displayScale);
        } else {
            annotationView.setScaleX(fitScale);
            annotationView.setScaleY(fitScale);
        }

        // Apply rotation to the annotation.
        annotationView.setRotation(annotation.internalAnnotation.getRotation() % 360);
    }

    private void updateStyleFromAnnotation() {
        final FreeTextAnnotation annotation = getAnnotation();
        if (annotation == null) {
            return;
        }

        // Update alpha.
        float alpha = annotation.properties.getOrDefault(12, 1.0f);
        // The value stored under key 12 becomes the view alpha, with 1 when it is absent.
        setAlpha(alpha);

        // Update blend mode.
        if (alpha == 1.0f) {
            blendMode = annotation.properties.getTypedOrDefault(23, BlendMode.class, BlendMode.NORMAL);
            layerPaint = AnnotationOverlayHelper.applyBlendMode(layerPaint, blendMode);
        } else {
            blendMode = BlendMode.NORMAL;
        }

        // Apply blend mode color to the view background.
        if (alpha == 1.0f) {
            final BlendMode blendMode = annotation.properties.getTypedOrDefault(23, BlendMode.class, BlendMode.NORMAL);
            setBackgroundColor(AnnotationOverlayHelper.getBlendModeBackgroundColor(blendMode));
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }

        // The border color goes through ResourceUtils.resolveDimension with the configuration's
        // invert and grayscale flags.
        int defaultColor = ResourceUtils.resolveDimension(annotation.getBorderColor(), configuration.invertsColors(), configuration.usesGrayscale());
        // The fill comes from the content view, so the border renderer paints the background while
        // the content view's own background drawing stays off.
        int fillColor = annotationView.getAnnotationBackgroundColor();
        float borderWidth = annotation.properties.getOrDefault(101, 1f);
        BorderStyle borderStyle = annotation.properties.getTypedOrDefault(14, BorderStyle.class, BorderStyle.NONE);
        BorderEffect borderEffect = annotation.properties.getTypedOrDefault(24, BorderEffect.class, BorderEffect.NO_EFFECT);
        float intensity = annotation.properties.getTypedOrDefault(25, Float.class, 0.0f);

        @SuppressWarnings("unchecked")
        List<Float> dashArray = annotation.properties.getTyped(15, List.class);

        BorderStylePreset borderStyleConfiguration = new BorderStylePreset(borderStyle, borderEffect, intensity, dashArray);
        borderRenderer = new AnnotationBorderRenderer(defaultColor, fillColor, borderWidth, 1.0f, borderStyleConfiguration);
    }

    @Override
    public void addListener(final RenderCallback<FreeTextAnnotation> listener) {
        // Wraps the listener so it is called back with this outer view instead of the inner
        // content view.
        annotationView.addListener((source) -> notifyListener(listener, source));
    }

    public AnnotationContentView getAnnotationView() {
        return annotationView;
    }

    @Override
    public View asView() {
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draw annotation border and background.
        final FreeTextAnnotation annotation = getAnnotation();
        if (borderRenderer != null && annotation != null) {
            EdgeInsets insets = annotation.internalAnnotation.getEdgeInsets();
            // Pixels per page unit, the same product used in onLayout and
            // measureFitAnnotationView.
            float displayScale = MatrixUtils.mapLength(1.0f, pageMatrix) * computeFitScale(annotation);

            // Half the scaled stroke width is added to each inset so the stroke, centered on its
            // path, stays inside the inset edges.
            float adaptedBorderWidth = (annotation.properties.getOrDefault(101, 1f) * displayScale) / 2.0f;
            // Any rotation that is not a multiple of 180 degrees, such as 90 or 45, takes this
            // branch. Corners are built around the view center from the child's scaled size and
            // then passed with the rotation matrix.
            if (annotation.internalAnnotation.getRotation() % 360 % 180 != 0) {
                rotationMatrix.setRotate(annotation.internalAnnotation.getRotation() % 360,
                        getWidth() / 2,
                        getHeight() / 2);

                int wScale = (int) (annotationView.getWidth() * annotationView.getScaleX());
                int hScale = (int) (annotationView.getHeight() * annotationView.getScaleX());

                corners.get(0).set(getWidth() / 2 - wScale / 2, getHeight() / 2 - hScale / 2);
                corners.get(1).set(getWidth() / 2 + wScale / 2, getHeight() / 2 - hScale / 2);
                corners.get(2).set(getWidth() / 2 + wScale / 2, getHeight() / 2 + hScale / 2);
                corners.get(3).set(getWidth() / 2 - wScale / 2, getHeight() / 2 + hScale / 2);

                PageGeometry.a(corners, rotationMatrix);
            } else {
                // With no such rotation, the corners are this view's edges pulled inward by the
                // scaled insets plus half the stroke.
                float pageInsetX = insets.left * displayScale + adaptedBorderWidth;
                float pageInsetY = insets.top * displayScale + adaptedBorderWidth;
                corners.get(0).set(pageInsetX, pageInsetY);
                pageInsetX = insets.right * displayScale + adaptedBorderWidth;
                pageInsetY = insets.top * displayScale + adaptedBorderWidth;
                corners.get(1).set(getWidth() - pageInsetX,
                        pageInsetY);
                pageInsetX = insets.right * displayScale + adaptedBorderWidth;
                pageInsetY = insets.bottom * displayScale + adaptedBorderWidth;
                corners.get(2).set(getWidth() - pageInsetX,
                        getHeight() - pageInsetY);
                pageInsetX = insets.left * displayScale + adaptedBorderWidth;
                pageInsetY = insets.bottom * displayScale + adaptedBorderWidth;
                corners.get(3).set(pageInsetX,
                        getHeight() - pageInsetY);
            }

            // The border and fill are drawn before super.dispatchDraw so the children render on
            // top of them.
            borderRenderer.setCorners(corners);
            borderRenderer.prepare();
            borderRenderer.draw(canvas, borderPaint, fillPaint, pageMatrix, 1.0f);
        }

        super.dispatchDraw(canvas);
    }

    @Override
    public void draw(final Canvas canvas) {
        // Restoring to this count later also pops anything ResourceUtils.drawLayer pushed above
        // it.
        int layerRestoreCount = canvas.save();
        if (blendMode != BlendMode.NORMAL) {
            // No layer is drawn when none of the view is visible.
            if (getLocalVisibleRect(visibleRect)) {
                ResourceUtils.drawLayer(canvas,
                        visibleRect.left,
                        visibleRect.top,
                        visibleRect.right,
                        visibleRect.bottom,
                        layerPaint);
            }
        }

        super.draw(canvas);
        canvas.restoreToCount(layerRestoreCount);
    }

    @Override
    public boolean updateIfChanged() {
        // Returns true at once in fit-to-page mode without asking the content view.
        if (annotationView.isFitToPage()) {
            return true;
        }

        boolean changed = annotationView.updateIfChanged();
        if (changed) {
            // The page matrix and scale are only forwarded to the content view when it reports a
            // change, and then the transform, layout and drawing are refreshed.
            annotationView.applyMatrix(pageMatrix, scale);

            updateTransform();
            requestLayout();

            invalidate();
        }
        return changed;
    }

    @Override
    public void resetToDefault() {
        // Does nothing unless the content view is in fit-to-page mode.
        if (!annotationView.isFitToPage()) {
            return;
        }

        annotationView.resetToDefault();
        // Resets the content view to an identity matrix at scale 1.
        annotationView.applyMatrix(new Matrix(), 1.0f);

        updateTransform();
        requestLayout();
        invalidate();
    }

    @Override
    public void onAttachContent() {
        annotationView.onAttachContent();
        overlayView.onAttachContent();
        setLayoutParams(annotationView.getLayoutParams());
    }

    @Override
    public boolean isEditing() {
        return annotationView.isEditing();
    }

    @Override
    public void refresh() {
        annotationView.refresh();
        overlayView.refresh();

        updateTransform();
        // Runs after the children refresh so the fill color read from the content view is current.
        updateStyleFromAnnotation();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // Measures the child again here, using the current page matrix, before placing it.
        if (!annotationView.isFitToPage()) {
            measureAnnotationView();
        } else {
            measureFitAnnotationView();
        }

        final FreeTextAnnotation annotation = getAnnotation();
        if (annotation == null) {
            return;
        }

        // Adapt insets and position the annotation view.
        EdgeInsets insets = annotation.internalAnnotation.getEdgeInsets();
        final float leftInset = insets.left;
        final float rightInset = insets.right;
        final float topInset = insets.top;
        final float bottomInset = insets.bottom;

        float scale = MatrixUtils.mapLength(1.0f, pageMatrix);
        float fitScale = computeFitScale(annotation);
        // Half of pixels per page unit. The difference between opposite insets times this value
        // offsets the child from center.
        final float displayScale = scale * fitScale * 0.5f;

        // Example: left inset 4, right inset 0, zoom 2 and fit scale 1 give an offset of 4 px.
        // Added to the integer centering term, this gives the child's left edge.
        int childLeft = (int) ((leftInset - rightInset) * displayScale + (getWidth() - annotationView.getMeasuredWidth()) / 2);
        int childTop = (int) ((topInset - bottomInset) * displayScale + (getHeight() - annotationView.getMeasuredHeight()) / 2);
        annotationView.layout(childLeft, childTop, annotationView.getMeasuredWidth() + childLeft, annotationView.getMeasuredHeight() + childTop);

        // Layout the overlay view.
        overlayView.layout(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (annotationView.isFitToPage()) {
            measureFitAnnotationView();
        } else {
            measureAnnotationView();
        }

        // The overlay always gets exactly this view's measured size.
        overlayView.measure(View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.EXACTLY));
    }

    @Override
    public void recycle() {
        annotationView.recycle();
        overlayView.recycle();
    }

    private void notifyListener(
            final RenderCallback<FreeTextAnnotation> listener,
            @SuppressWarnings("unused") final AnnotationView<FreeTextAnnotation> source) {
        // Reports this view as the rendered source, whichever child triggered the callback.
        listener.onRendered(this);
    }

    @Override
    public FreeTextAnnotation getAnnotation() {
        return annotationView.getAnnotation();
    }

    @Override
    public void setAnnotation(final FreeTextAnnotation annotation) {
        annotationView.setAnnotation(annotation);
        overlayView.setAnnotation(annotation);

        // Takes over the content view's layout params, which applyMatrix later reads as
        // OverlayLayoutParams.
        setLayoutParams(annotationView.getLayoutParams());

        updateTransform();
        updateStyleFromAnnotation();
    }

    @Override
    public void applyMatrix(final Matrix matrix, final float scale) {
        // Update overlay view.
        OverlayLayoutParams params = (OverlayLayoutParams) getLayoutParams();
        OverlayLayoutParams overlayParams = (OverlayLayoutParams) overlayView.getLayoutParams();
        // Copies this view's screen rect into the overlay's params before updating its page rect
        // with the new matrix.
        overlayParams.pageRect.getScreenRect().set(params.pageRect.getScreenRect());
        overlayParams.pageRect.updatePageRect(matrix);

        overlayView.applyMatrix(matrix, scale);

        // Apply new matrix.
        pageMatrix.set(matrix);
        this.scale = scale;

        updateTransform();

        // Outside fit-to-page mode, the content view only receives the matrix from
        // updateIfChanged.
        if (annotationView.isFitToPage()) {
            annotationView.applyMatrix(matrix, scale);
        }
    }

    @Override
    public boolean setEditable(final boolean isEditable) {
        return annotationView.setEditable(isEditable);
    }

    @Override
    public boolean isVisibleIn(RectF rect) {
        if (!annotationView.isFitToPage()) {
            // Outside fit-to-page mode the view always counts as visible.
            return true;
        }

        return annotationView.isVisibleIn(rect);
    }

    private Size measureContentSize(final FreeTextAnnotation annotation, boolean includeInsets) {
        EdgeInsets insets;
        if (includeInsets) {
            insets = annotation.internalAnnotation.getEdgeInsets();
        } else {
            // Empty insets leave the size untouched.
            insets = new EdgeInsets();
        }

        float insetW = insets.left + insets.right;
        float insetH = insets.top + insets.bottom;

        RectF frame = annotation.internalAnnotation.getContentSize(contentBounds);
        if (frame != null) {
            boolean rawFlipped = annotation.internalAnnotation.needsFlippedContentSize();
            // Some content sizes are stored with axes swapped, so width and height are exchanged
            // here.
            if (rawFlipped) {
                frame = new RectF(0, 0, frame.height(), frame.width());
            }

            // Sorting makes width and height non-negative before the insets are subtracted; the
            // result can still be negative.
            frame.sort();
            return new Size(frame.width() - insetW, frame.height() - insetH);
        } else {
            // Manually calculate bounding box size.
            int rotation = annotation.internalAnnotation.getRotation() % 360;

            RectF controlRect = annotation.getBoundingBox(this.contentRect);
            controlRect.sort();

            // Is rotated by 90 or 270 degrees?
            if (rotation == 90 || rotation == 270) {
                return new Size(controlRect.height() - insetW, controlRect.width() - insetH);
            }

            return new Size(controlRect.width() - insetW, controlRect.height() - insetH);
        }
    }

    private float computeFitScale(final FreeTextAnnotation annotation) {
        // Measure dimensions of the view for zoom 1.
        Size size = measureContentSize(annotation, false);

        double degrees = Math.toRadians(annotation.internalAnnotation.getRotation() % 360);
        double boundsWidth = Math.abs((Math.cos(degrees) * size.width)) + Math.abs((Math.sin(degrees) * size.height));
        double boundsHeight = Math.abs((Math.sin(degrees) * size.width)) + Math.abs(Math.cos(degrees) * size.height);

        // Map annotation frame to current viewport size.
        RectF contentSize = annotation.getBoundingBox(this.contentRect);
        // Ratio of the annotation's bounding box to the rotated zoom-1 size. Example: content 100
        // by 50 at 90 degrees gives rotated bounds of about 50 by 100; with a 50 by 100 box, the
        // scale is 1.
        float fitScale = (float) Math.min(Math.abs(contentSize.width() / boundsWidth), Math.abs(contentSize.height() / boundsHeight));

        return fitScale;
    }
}
