package com.pspdfkit.framework.jni;

import java.util.EnumSet;

/**
 * Stand-in for the PDF engine's native layer (not served): the settings a page is rendered with,
 * its paper colour, whether colours are inverted, and the annotation kinds left out.
 */
public final class NativePageRenderingConfig {
    private final int paperColor;
    private final boolean invertColors;
    private final EnumSet<NativeAnnotationType> excludedTypes;

    public NativePageRenderingConfig(int paperColor, boolean invertColors, EnumSet<NativeAnnotationType> excludedTypes) {
        this.paperColor = paperColor;
        this.invertColors = invertColors;
        this.excludedTypes = excludedTypes;
    }
}
