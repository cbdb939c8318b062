/*
 * Creates FreeText and FreeText callout annotations from a single confirmed tap on a page.
 * attachToPage must run first: it stores the page layout and document, registers for
 * creation-setting changes, deselection and page changes, and tells the host the tool is attached.
 * While an annotation is pending, touches go to the page editor first and otherwise to a gesture
 * helper. Its single-tap handler builds the annotation, applies the host's current styling and
 * adds it to the document asynchronously. The pending annotation is shared state: settings changes
 * restyle it, and deselection, a tap with any FreeText tool or the page leaving view clears it.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.BorderEffect;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.FreeTextAnnotation;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.framework.views.page.PageView;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.framework.views.utils.GestureHelper;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import com.pspdfkit.utils.FreeTextAnnotationUtils;
import com.pspdfkit.utils.Size;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import internal.FreeTextToolConfiguration;
import o.AnnotationListeners;
import support.BorderStylePreset;

/**
 * Tool implementation responsible for creation of FreeText annotations.
 */
public class FreeTextCreationTool implements AnnotationToolHandler,
        AnnotationListeners.CreationModeSettingsListener,
        AnnotationListeners.DeselectedListener {

    /**
     * Set by attachToPage and read by every path that reaches the page editor, page state or page
     * transformation.
     */
    PageLayout pageLayout;
    final AnnotationCreationController host;
    private final Context context;
    /**
     * The annotation made by the last confirmed tap that is still selected, or null when there is
     * none; it decides whether touches reach the page editor first and whether settings changes
     * are applied live.
     */
    private FreeTextAnnotation pendingAnnotation = null;

    private final AnnotationTool tool;
    private final AnnotationToolVariant toolVariant;

    /**
     * Turns raw touches into gestures for FreeTextGestureListener, whose onDown stores the
     * lastTouchPoint that onSingleTapConfirmed compares against.
     */
    private final GestureHelper gestureDetector;
    /**
     * Document of the attached page; while it is null, a confirmed tap only dismisses pending
     * annotations and creates nothing.
     */
    private DocumentContext pageDataSource;

    private DocumentListener documentListener;
    /**
     * Raw screen coordinates of the last down event; a tap without one, or one released beyond
     * touch slop from it, is ignored.
     */
    private Point lastTouchPoint;

    /**
     * @param host      Host interface of this tool.
     * @param tool      Annotation tool instance this object will be responsible for.
     */
    public FreeTextCreationTool(AnnotationCreationController host, AnnotationTool tool, AnnotationToolVariant variant) {
        this.host = host;
        this.toolVariant = variant;
        this.context = host.getContext();
        this.tool = tool;
        // The listener is an inner class so its callbacks can read and replace this tool's
        // pendingAnnotation and lastTouchPoint.
        this.gestureDetector = new GestureHelper(host.getContext(), new FreeTextGestureListener());
    }

    @Override
    public void attachToPage(PageView page) {
        pageLayout = page.getParentView();
        pageDataSource = pageLayout.getState().getDocument();

        // Registering with the annotation manager lets onAnnotationCreationModeSettingsChange and
        // onAnnotationDeselected keep pendingAnnotation in step; unregisterListeners removes both
        // again.
        host.getAnnotationManager().addOnAnnotationCreationModeSettingsChangeListener(this);
        host.getAnnotationManager().addOnAnnotationDeselectedListener(this);

        host.onToolAttached(this);

        // Kept in a field so unregisterListeners can remove this same instance from the fragment.
        documentListener = new DocumentListener() {

            @Override
            public void onPageChanged(PdfDocument document, int pageIndex) {
                // We only need to remove the pending annotation if the page isn't visible anymore.
                if (pageIndex != pageLayout.getState().getPageIndex()
                        && !pageLayout.getLocalVisibleRect(new Rect())) {
                    // Passes false for showAnimation, since the condition above means this page is
                    // no longer visible.
                    dismissPendingAnnotation(false);
                }
            }
        };
        host.getFragment().addDocumentListener(documentListener);
    }

    @Override
    public boolean deactivate() {
        // Listeners are removed before the host is told, so no manager or fragment callbacks reach
        // this tool after deactivation.
        unregisterListeners();
        host.onToolDeactivated(this);
        return false;
    }

    @Override
    public boolean release() {
        // onCancel performs the listener removal, so releasing and cancelling share one teardown
        // path.
        onCancel();
        host.onToolReleased(this);
        return false;
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        // Nothing to draw.
    }

    @Override
    public void onTransformChanged(Matrix matrix) {
        // Nothing to transform.
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        // The page editor gets the first chance at each touch only while an annotation is pending;
        // touches it declines, and all touches when nothing is pending, go to the gesture helper.
        if ((pendingAnnotation != null && pageLayout.getPageEditor().onTouchEvent(event))) {
            return true;
        }

        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onCancel() {
        unregisterListeners();
        return false;
    }

    @Override
    public void onAnnotationCreationModeSettingsChange(AnnotationCreationController settings) {
        // While we have a new annotation being drawn, we can apply all settings to it directly.
        if (pendingAnnotation != null) {
            // Writes the new settings with the same values and in the same order as creation in
            // onSingleTapConfirmed, including the native sync after the first two, so a pending
            // annotation matches one created with these settings.
            pendingAnnotation.properties.set(10, Integer.valueOf(ResourceUtils.toNativeColor(settings.getColor())));
            pendingAnnotation.properties.set(1002, Float.valueOf(settings.getTextSize()));
            pendingAnnotation.core.synchronizeToNativeObjectIfAttached();
            pendingAnnotation.properties.set(11, Integer.valueOf(ResourceUtils.toNativeColor(settings.getFillColor())));
            pendingAnnotation.properties.set(12, Float.valueOf(settings.getAlpha()));

            // Update the new annotation on screen.
            pageLayout.getPageEditor().refresh();
        }
    }

    @Override
    public void onAnnotationDeselected(Annotation annotation, boolean dueToBecameHidden) {
        // Identity comparison: only the deselection of this tool's own pending annotation clears
        // it, after which touches go straight to the gesture helper again.
        if (annotation == pendingAnnotation) {
            pendingAnnotation = null;
        }
    }

    // Tool specific listener registration handling.

    private void unregisterListeners() {
        host.getAnnotationManager().removeOnAnnotationCreationModeSettingsChangeListener(this);
        host.getAnnotationManager().removeOnAnnotationDeselectedListener(this);

        // Null until attachToPage has run, so unregistering before attachment skips the fragment.
        if (documentListener != null) {
            host.getFragment().removeDocumentListener(documentListener);
        }
    }

    @Override
    public AnnotationType2 getAnnotationCategory() {
        // Only the callout tool reports the callout category; every other tool maps to the plain
        // FreeText category.
        if (tool == AnnotationTool.FREETEXT_CALLOUT) {
            return AnnotationType2.FREETEXT_CALLOUT_ANNOTATIONS;
        }

        return AnnotationType2.FREETEXT_ANNOTATIONS;
    }

    @Override
    public AnnotationTool getTool() {
        return tool;
    }

    @Override
    public AnnotationToolVariant getToolVariant() {
        return toolVariant;
    }

    // Internal helper classes / methods.

    class FreeTextGestureListener extends GestureHelper.SimpleGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Store the point so that we can compare the event.getX/Y with below.
            lastTouchPoint = new Point((int) e.getRawX(), (int) e.getRawY());

            // This needs to return true for onSingleTapConfirmed to get called.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Both branches reject the tap: a missing down point or a release beyond touch slop
            // returns false and creates nothing.
            if (lastTouchPoint != null) {
                // Ignore taps that moved too far from the initial touch point.
                if (ResourceUtils.exceedsTouchSlop(context, lastTouchPoint.x, lastTouchPoint.y, (int) e.getRawX(),
                        (int) e.getRawY())) {
                    return false;
                }
            } else {
                return false;
            }

            // Every FreeText handler, this one included, drops its pending annotation before a new
            // one is made; only this tool animates its deselection.
            for (AnnotationToolHandler t : host.getToolHandlers()) {
                if (t instanceof FreeTextCreationTool) {
                    final FreeTextCreationTool tool = (FreeTextCreationTool) t;
                    tool.dismissPendingAnnotation(tool == FreeTextCreationTool.this);
                }
            }

            // Tap position in the page view's coordinates; converted to PDF space below.
            final PointF location = new PointF(e.getX(), e.getY());
            if (pageDataSource != null) {
                final Matrix pageMatrix = pageLayout.getPdfToViewTransformation(null);

                // Compute the initial size of the annotation.
                final float strokeWidth = ResourceUtils.getMinimumSize(host.getThickness(), host.getTextSize());
                // The default side is 80 dp scaled by zoom before conversion: at density 2 and
                // zoom 1.5, 80 dp becomes 160 px and then 240 px before viewToPdfLength turns it
                // into a PDF length.
                final float initialWidth = ResourceUtils.dpToPx(pageLayout.getContext(), 80);
                final float viewInitialWidth = MatrixUtils.viewToPdfLength(
                        initialWidth * pageLayout.getState().getZoomScale(), pageMatrix);
                // The side is the larger of that length and the minimum derived from thickness and
                // text size, so thick borders or large text never get a smaller box than that
                // minimum.
                final float size = Math.max(strokeWidth, viewInitialWidth);

                // Create the annotation directly where the finger was released.
                final PointF pdfLocation = new PointF(location.x, location.y);
                MatrixUtils.toPdfPoint(pdfLocation, pageMatrix);
                // PDF y grows upward, so the box extends right and down from the tap: a tap at
                // (100, 500) with size 60 gives left 100, top 500, right 160, bottom 440.
                final RectF position = new RectF(
                        pdfLocation.x,
                        pdfLocation.y,
                        pdfLocation.x + size,
                        pdfLocation.y - size);
                Size pageSize = pageDataSource.getPageSize(pageLayout.getState().getPageIndex());
                // The page bounds use the same inverted layout (top is the page height, bottom is
                // 0) so the box is kept on the page.
                ResourceUtils.constrainToBounds(position,
                        new RectF(
                                0f,
                                pageSize.height,
                                pageSize.width,
                                0f));

                // Smoothly animate to the place of the new annotation.
                pageLayout.getParentView().zoomTo(
                        position, pageLayout.getState().getPageIndex(), 200L, false);

                // Created with empty text; the host is told before any styling is set, and the
                // provider receives the annotation only at the end.
                pendingAnnotation = new FreeTextAnnotation(pageLayout.getState().getPageIndex(),
                        position, "");

                host.onAnnotationCreated(pendingAnnotation);

                // Copies the host's current creation settings into the property map; the sync call
                // pushes the values set so far to the native object if one is attached.
                pendingAnnotation.properties.set(10, Integer.valueOf(ResourceUtils.toNativeColor(host.getColor())));
                pendingAnnotation.properties.set(1002, Float.valueOf(host.getTextSize()));
                pendingAnnotation.core.synchronizeToNativeObjectIfAttached();
                pendingAnnotation.properties.set(11, Integer.valueOf(ResourceUtils.toNativeColor(host.getFillColor())));
                pendingAnnotation.properties.set(12, Float.valueOf(host.getAlpha()));
                BorderStylePreset borerStylePreset = host.getBorderStylePreset();
                final BorderStyle borderStyle = borerStylePreset.borderStyle;
                // Fails fast when the preset has no border style, before anything is stored under
                // key 14.
                MiscUtils.checkNotNull(borderStyle, "borderStyle");
                pendingAnnotation.properties.set(14, borderStyle);
                pendingAnnotation.setBorderEffect(borerStylePreset.borderEffect);
                pendingAnnotation.setBorderEffectIntensity(borerStylePreset.borderEffectIntensity);
                final List<Integer> dashArray = borerStylePreset.dashArray;
                // The dash array is stored as an unmodifiable view, or as null when the preset has
                // none.
                pendingAnnotation.properties.set(15,
                        dashArray != null ? Collections.unmodifiableList(dashArray) : null);
                // The host's thickness is used only when a border style or border effect is
                // present; otherwise 1 is stored.
                if (borerStylePreset.borderStyle != BorderStyle.NONE || borerStylePreset.borderEffect != BorderEffect.NO_EFFECT) {
                    pendingAnnotation.properties.set(101, Float.valueOf(host.getThickness()));
                } else {
                    pendingAnnotation.properties.set(101, Float.valueOf(1f));
                }
                final String fontName = host.getFont().name;
                pendingAnnotation.properties.set(1001, fontName);

                // Callouts get the callout intent and the host's first line end, and their box is
                // fitted to the text before the callout points are computed.
                if (tool == AnnotationTool.FREETEXT_CALLOUT) {
                    final FreeTextAnnotation.FreeTextAnnotationIntent intent =
                            FreeTextAnnotation.FreeTextAnnotationIntent.FREE_TEXT_CALLOUT;
                    MiscUtils.checkNotNull(intent, "intent");
                    pendingAnnotation.properties.set(1000, Integer.valueOf(intent.ordinal()));
                    pendingAnnotation.setLineEnd(host.getLineEnds().first);
                    ResourceUtils.resizeToFitText(pendingAnnotation, pageSize, FreeTextAnnotationUtils.ScaleMode.SCALE, FreeTextAnnotationUtils.ScaleMode.SCALE, null);
                    RectF bbox = pendingAnnotation.computeTextBounds(position);
                    List<PointF> points = new ArrayList<>();
                    // The first point sits 100 left of and 50 below the text box's left edge and
                    // vertical center, clamped at 0: a box with left 150 and center y 30 gives
                    // (50, 0). The other two points start at (0, 0) and the whole list then goes
                    // through updateCallOut.
                    points.add(new PointF(Math.max(0, bbox.left - 100), Math.max(0, bbox.centerY() - 50)));
                    points.add(new PointF());
                    points.add(new PointF());
                    pendingAnnotation.setCallOutPoints(points);
                    ResourceUtils.updateCallOut(pendingAnnotation);
                } else {
                    // Get customization scaling preference.
                    FreeTextToolConfiguration customizationConfig =
                            host.getFragment()
                                    .getAnnotationConfiguration()
                                    .get(tool, toolVariant, FreeTextToolConfiguration.class);

                    // Plain boxes are reset to zero rotation, with content size equal to the box,
                    // before any optional fitting.
                    final Size boxSize = new Size(position.width(), position.height());
                    pendingAnnotation.core.setRotation(0);
                    pendingAnnotation.core.setContentSize(new RectF(0f, 0f, boxSize.width, boxSize.height), false);
                    pendingAnnotation.core.adjustBoundsForRotation(1f);

                    // Without a tool configuration the box keeps its initial size; horizontal
                    // resizing takes precedence, and vertical-only fitting keeps the width fixed.
                    if (customizationConfig != null) {
                        if (customizationConfig.isHorizontalResizingEnabled()) {
                            ResourceUtils.resizeToFitText(pendingAnnotation, pageSize, FreeTextAnnotationUtils.ScaleMode.SCALE, FreeTextAnnotationUtils.ScaleMode.SCALE, null);
                        } else if (customizationConfig.isVerticalResizingEnabled()) {
                            ResourceUtils.resizeToFitText(pendingAnnotation, pageSize, FreeTextAnnotationUtils.ScaleMode.FIXED, FreeTextAnnotationUtils.ScaleMode.SCALE, null);
                        }
                    }
                }

                // Captured in a final local so the observer gets this annotation even if
                // pendingAnnotation is cleared or replaced before the add completes; the result is
                // observed on the main thread.
                final FreeTextAnnotation newAnnotation = pendingAnnotation;
                pageDataSource.getAnnotationProvider()
                        .addAnnotationToPageAsync(newAnnotation)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AnnotationAddedObserver(FreeTextCreationTool.this, newAnnotation));
            }

            // Returns true even when no document is attached, consuming the tap after pending
            // annotations were dismissed.
            return true;
        }
    }

    /**
     * Deselects the "pending" annotation, if there is one.
     */
    public void dismissPendingAnnotation(boolean showAnimation) {
        // Returns early when nothing is pending, so the loop in onSingleTapConfirmed can call this
        // on every FreeText handler.
        if (pendingAnnotation == null) {
            return;
        }
        // Deselection goes through the page editor; the field is cleared afterwards in every case.
        pageLayout.getPageEditor().deselectAnnotations(false, showAnimation);
        pendingAnnotation = null;
    }
}
