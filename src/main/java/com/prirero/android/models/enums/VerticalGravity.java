package com.prirero.android.models.enums;

import android.widget.RelativeLayout;

/**
 * A theme's vertical alignment ("alignment_vertical": top, center or bottom) and the
 * RelativeLayout rule it adds; an unknown value aligns to the top.
 */
public enum VerticalGravity {
    TOP("top", RelativeLayout.ALIGN_PARENT_TOP),
    CENTER("center", RelativeLayout.CENTER_VERTICAL),
    BOTTOM("bottom", RelativeLayout.ALIGN_PARENT_BOTTOM);

    public final String dbString;
    public final int alignmentRule;

    VerticalGravity(String dbString, int alignmentRule) {
        this.dbString = dbString;
        this.alignmentRule = alignmentRule;
    }

    public static VerticalGravity fromDbStrig(String value) {
        for (VerticalGravity verticalGravity : values()) {
            if (verticalGravity.dbString.equalsIgnoreCase(value)) {
                return verticalGravity;
            }
        }
        return TOP;
    }
}
