/*
 * Builds overlay layout parameters that place an annotation view over the bounding box of its
 * annotation or annotations. It also turns a BlendMode into a Paint transfer mode or a background
 * color value. createLayoutParams does the main work, and updateLayoutParams applies its result to
 * the view, letting only each annotation's own flag decide whether it keeps its size on zoom.
 */
package com.pspdfkit.framework;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationFlags;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.BlendMode;
import com.pspdfkit.ui.overlay.OverlayLayoutParams;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import com.pspdfkit.annotations.Annotation;

public class AnnotationOverlayHelper {
    /**
     * Only these types can be anchored at their center and keep their size while the page zooms;
     * every other type is anchored at the top left.
     */
    private static final EnumSet<AnnotationType> centeredAnnotationTypes = EnumSet.of(AnnotationType.NOTE, AnnotationType.FILE, AnnotationType.SOUND, AnnotationType.STAMP);

    public static void updateLayoutParams(AnnotationView annotationView) {
        annotationView.getView().setLayoutParams(createLayoutParams(annotationView, false));
    }

    /**
     * Swaps MULTIPLY and SCREEN and returns every other value, including null, unchanged.
     */
    public static BlendMode invertBlendMode(BlendMode blendMode) {
        if (blendMode == BlendMode.MULTIPLY) {
            return BlendMode.SCREEN;
        }
        if (blendMode == BlendMode.SCREEN) {
            return BlendMode.MULTIPLY;
        }
        return blendMode;
    }

    public static OverlayLayoutParams createLayoutParams(AnnotationView annotationView, boolean forceNoZoom) {
        OverlayLayoutParams overlayLayoutParams;
        RectF rectF = null;
        // Reuses the view's current params when they are already an OverlayLayoutParams, so the
        // assignments below change the object the view already holds.
        if (annotationView.getView().getLayoutParams() instanceof OverlayLayoutParams) {
            overlayLayoutParams = (OverlayLayoutParams) annotationView.getView().getLayoutParams();
        } else {
            overlayLayoutParams = new OverlayLayoutParams();
        }
        if (annotationView instanceof AnnotationSource) {
            List<? extends Annotation> annotations = ((AnnotationSource) annotationView).getAnnotations();
            // With no annotations the write rect becomes an empty RectF; keepSizeOnZoom and read
            // are never touched on this AnnotationSource path.
            if (annotations.isEmpty()) {
                rectF = new RectF();
            } else {
                List<RectF> boundingBoxes = new ArrayList<>(annotations.size());
                for (Annotation annotation : annotations) {
                    boundingBoxes.add(annotation.getBoundingBox((RectF) null));
                }
                rectF = MiscUtils.unionOfRects(boundingBoxes);
            }
        } else {
            Annotation annotation = annotationView.getAnnotation();
            if (annotation != null) {
                rectF = annotation.getBoundingBox((RectF) null);
                // Centering needs both a type from centeredAnnotationTypes and either forceNoZoom
                // or the NOZOOM flag; for example, a STAMP without the flag laid out through
                // updateLayoutParams is anchored TOP_LEFT and scales with zoom.
                boolean centered = centeredAnnotationTypes.contains(annotation.getType()) && (forceNoZoom || annotation.hasFlag(AnnotationFlags.NOZOOM));
                overlayLayoutParams.keepSizeOnZoom = centered;
                overlayLayoutParams.read = centered ? OverlayLayoutParams.LayoutPosition.CENTER : OverlayLayoutParams.LayoutPosition.TOP_LEFT;
            }
        }
        // When the view has no annotation, rectF stays null and the previous write rect is kept as
        // it was.
        if (rectF != null) {
            overlayLayoutParams.write.set(rectF);
        }
        return overlayLayoutParams;
    }

    public static Paint applyBlendMode(Paint paint, BlendMode blendMode) {
        // A reused paint is reset first, so any color, flags or xfermode set on it earlier are
        // cleared before the new mode is applied.
        if (paint == null) {
            paint = new Paint();
        } else {
            paint.reset();
        }
        // NORMAL leaves the freshly reset paint without any xfermode.
        if (blendMode != BlendMode.NORMAL) {
            int ordinal = blendMode.ordinal();
            PorterDuff.Mode mode = PorterDuff.Mode.SRC;
            // Chooses by ordinal position: ordinals 1 to 5 select MULTIPLY, SCREEN, OVERLAY,
            // DARKEN and LIGHTEN, and any other ordinal keeps SRC.
            switch (ordinal) {
                case 1:
                    mode = PorterDuff.Mode.MULTIPLY;
                    break;
                case 2:
                    mode = PorterDuff.Mode.SCREEN;
                    break;
                case 3:
                    mode = PorterDuff.Mode.OVERLAY;
                    break;
                case 4:
                    mode = PorterDuff.Mode.DARKEN;
                    break;
                case 5:
                    mode = PorterDuff.Mode.LIGHTEN;
                    break;
            }
            paint.setXfermode(new PorterDuffXfermode(mode));
        }
        return paint;
    }

    public static int getBlendModeBackgroundColor(BlendMode blendMode) {
        // Uses the same ordinal positions as applyBlendMode: ordinal 1 returns -1, ordinal 2
        // returns -16777216, and every other ordinal returns 0.
        int ordinal = blendMode.ordinal();
        if (ordinal != 1) {
            return ordinal != 2 ? 0 : -16777216;
        }
        return -1;
    }
}
