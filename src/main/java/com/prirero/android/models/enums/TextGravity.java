package com.prirero.android.models.enums;

import android.view.Gravity;

/**
 * A theme's text alignment ("alignment": left, center or right) and the gravity it sets; an
 * unknown or missing value leaves the text as it is.
 */
public enum TextGravity {
    LEFT("left", Gravity.START | Gravity.CENTER_VERTICAL),
    CENTER("center", Gravity.CENTER),
    RIGHT("right", Gravity.END | Gravity.CENTER_VERTICAL),
    UNDEFINED("", Gravity.NO_GRAVITY);

    public final String dbString;
    public final int gravity;

    TextGravity(String dbString, int gravity) {
        this.dbString = dbString;
        this.gravity = gravity;
    }

    public static TextGravity fromDbStrig(String value) {
        for (TextGravity textGravity : values()) {
            if (textGravity != UNDEFINED && textGravity.dbString.equalsIgnoreCase(value)) {
                return textGravity;
            }
        }
        return UNDEFINED;
    }
}
