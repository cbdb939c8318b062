package com.pspdfkit.framework;

import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

/**
 * Stand-in for a PDF library internal: the base of the tools that draw shape annotations, each
 * with its settings and variant; a tool makes the shape that becomes the annotation (its preset,
 * from the settings at that moment).
 */
public abstract class BaseAnnotationTool {
    protected final AnnotationToolSettings settings;
    protected final AnnotationToolVariant variant;

    protected BaseAnnotationTool(AnnotationToolSettings settings, AnnotationToolVariant variant) {
        this.settings = settings;
        this.variant = variant;
    }

    public abstract AnnotationTool getAnnotationTool();

    /** The licensed kind of annotation the tool makes. */
    public abstract AnnotationType2 getAnnotationType();

    /** The shape the next annotation is drawn as. */
    protected abstract AnnotationTransformer createPreset();
}
