package com.pspdfkit.framework;

import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

/**
 * Stand-in for a PDF library internal: the base of the tools that draw boxes and circles, whose
 * shape may snap to 45 degree angles while drawn (its snap guide).
 */
public abstract class ShapeAnnotationTool extends BaseAnnotationTool {
    protected final AnnotationToolSettings toolSettings;
    private AngleSnapLineDrawer snapLineDrawer;

    protected ShapeAnnotationTool(AnnotationToolSettings settings, AnnotationToolVariant variant) {
        super(settings, variant);
        this.toolSettings = settings;
    }

    protected void setSnapLineDrawer(AngleSnapLineDrawer snapLineDrawer) {
        this.snapLineDrawer = snapLineDrawer;
    }

    /** The shape the next annotation is drawn as. */
    protected abstract AnnotationTransformer createTransformer();

    @Override
    protected AnnotationTransformer createPreset() {
        return createTransformer();
    }
}
