package com.pspdfkit.framework;

import com.pspdfkit.annotations.LineEndType;

import o.LineStyle;
import o.LineEndPair;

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
        super(new PolylineAppearance(0, 0, 1, 1, LineStyle.DEFAULT, LineEndPair.create(LineEndType.NONE, LineEndType.NONE)));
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
    public LineEndStyleModel(int lineColor, int fillColor, float alpha, float thickness, LineStyle lineStyle,
          LineEndPair<LineEndType, LineEndType> lineEnds) {
        super(new PolylineAppearance(lineColor, fillColor, alpha, thickness, lineStyle, lineEnds));
    }
}
