/*
 * Tool for circle annotations. It attaches an angle snap line drawer only when the configuration
 * enables angle snapping. It builds a shape transformer of circle type from the settings' color,
 * fill, thickness, alpha and border style preset.
 */
package com.pspdfkit.framework;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

public class CircleAnnotationTool extends ShapeAnnotationTool {
    public CircleAnnotationTool(AnnotationToolSettings settings, AnnotationToolVariant variant) {
        super(settings, variant);
        PdfConfiguration configuration = settings.getConfiguration();
        if (configuration.isAngleSnappingEnabled()) {
            setSnapLineDrawer(new AngleSnapLineDrawer(configuration));
        }
    }

    @Override
    public AnnotationTool getAnnotationTool() {
        return AnnotationTool.CIRCLE;
    }

    @Override
    protected AnnotationTransformer createTransformer() {
        // The settings are read each time a transformer is created, so each transformer uses the
        // values current at that moment.
        return new ShapeAnnotationTransformer(this.toolSettings.getColor(), this.toolSettings.getFillColor(), this.toolSettings.getThickness(), this.toolSettings.getAlpha(), this.toolSettings.getBorderStylePreset(), BaseShapeTransformer.ShapeType.CIRCLE);
    }

    @Override
    public AnnotationType2 getAnnotationType() {
        return AnnotationType2.CIRCLE_ANNOTATIONS;
    }
}
