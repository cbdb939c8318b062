package com.prirero.android.utils.image;

import android.widget.ImageView;

/**
 * How an image fills its view, by the name that a nav doc or a theme gives ("center_crop",
 * "fit_center", ...); an unknown or missing name crops to fill.
 */
public enum ScaleMode {
    CENTER(ImageView.ScaleType.CENTER),
    CENTER_CROP(ImageView.ScaleType.CENTER_CROP),
    CENTER_INSIDE(ImageView.ScaleType.CENTER_INSIDE),
    FIT_CENTER(ImageView.ScaleType.FIT_CENTER),
    FIT_START(ImageView.ScaleType.FIT_START),
    FIT_END(ImageView.ScaleType.FIT_END),
    FIT_XY(ImageView.ScaleType.FIT_XY);

    public final ImageView.ScaleType scaleType;

    ScaleMode(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public static ScaleMode fromString(String name) {
        for (ScaleMode mode : values()) {
            if (mode.name().equalsIgnoreCase(name)) return mode;
        }
        return CENTER_CROP;
    }

    public static ScaleMode fromName(String name) {
        return fromString(name);
    }
}
