package com.pspdfkit.configuration.activity;

import android.content.Context;

/**
 * Stand-in for the PDF library's public API (not served): how the viewer activity is set up; the
 * tree only builds the default one.
 */
public final class PdfActivityConfiguration {
    private PdfActivityConfiguration() {
    }

    /** Whether the viewer hides the system bars; the default one keeps them. */
    public boolean isImmersiveModeEnabled() {
        return false;
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public PdfActivityConfiguration build() {
            return new PdfActivityConfiguration();
        }
    }
}
