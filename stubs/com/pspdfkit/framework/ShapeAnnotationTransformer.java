package com.pspdfkit.framework;

import support.BorderStylePreset;

/**
 * Stand-in for the PDF library's internals (not served): a box or circle drawn with the tool's
 * colour, fill, width, alpha and border.
 */
public class ShapeAnnotationTransformer extends BaseShapeTransformer {
    public ShapeAnnotationTransformer(int color, int fillColor, float thickness, float alpha, BorderStylePreset borderStyle,
            ShapeType shapeType) {
        super(new AnnotationBorderRenderer(color, fillColor, thickness, alpha, borderStyle), shapeType);
    }
}
