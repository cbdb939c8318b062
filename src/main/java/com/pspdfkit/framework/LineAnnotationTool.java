/*
 * Annotation tool for line annotations that reports the LINE tool and type and builds a
 * LineAnnotationShape preset from the current settings.
 */
package com.pspdfkit.framework;

import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

public class LineAnnotationTool extends BaseAnnotationTool {
    public LineAnnotationTool(AnnotationToolSettings annotationToolSettings, AnnotationToolVariant annotationToolVariant) {
        super(annotationToolSettings, annotationToolVariant);
    }

    @Override
    public AnnotationTool getAnnotationTool() {
        return AnnotationTool.LINE;
    }

    @Override
    public AnnotationType2 getAnnotationType() {
        return AnnotationType2.LINE_ANNOTATIONS;
    }

    @Override
    protected AnnotationTransformer createPreset() {
        // Settings are read on each call, so a preset takes color, fill, thickness, alpha, border
        // style and line ends as they are when it is created.
        return new LineAnnotationShape(this.settings.getColor(), this.settings.getFillColor(), this.settings.getThickness(), this.settings.getAlpha(), this.settings.getBorderStylePreset(), this.settings.getLineEnds());
    }
}
