package com.pspdfkit.framework;

import com.pspdfkit.annotations.LineEndType;

import app.ValuePair;
import support.BorderStylePreset;

/**
 * Holds the PolylineAppearance state for line color, fill, alpha, thickness, style and line ends.
 */
public class LineEndStyleModel extends BaseStateHolder<PolylineAppearance> {

    /**
     * Creates line end style with initial data from a default appearance.
     */
    public LineEndStyleModel() {
        // The default is color 0, fill 0, alpha 1, thickness 1, the default line style and no line
        // ends.
        super(new PolylineAppearance(0, 0, 1, 1, BorderStylePreset.DEFAULT, new ValuePair<>(LineEndType.NONE, LineEndType.NONE)));
    }

    /**
     * Creates line end style with the given initial data.
     * @param lineColor line color.
     * @param fillColor fill color.
     * @param alpha alpha.
     * @param thickness line thickness.
     * @param lineStyle line style.
     * @param lineEnds line end types.
     */
    public LineEndStyleModel(int lineColor, int fillColor, float alpha, float thickness, BorderStylePreset lineStyle,
          ValuePair<LineEndType, LineEndType> lineEnds) {
        super(new PolylineAppearance(lineColor, fillColor, thickness, alpha, lineStyle, lineEnds));
    }
}
