package com.pspdfkit.framework.jni;

import android.graphics.Matrix;

/**
 * Stand-in for the PDF engine's native layer (not served): an item put on a new page, an image or
 * a page of another document, with its placement.
 */
public final class NativeItemConfiguration {
    public final NativeImage image;
    public final NativeDataDescriptor document;
    public final Integer pageIndex;
    public final NativeItemRelativePosition position;
    public final NativeItemZPosition zPosition;
    public final Matrix matrix;

    public NativeItemConfiguration(NativeImage image, NativeDataDescriptor document, Integer pageIndex,
                                   NativeItemRelativePosition position, NativeItemZPosition zPosition, Matrix matrix) {
        this.image = image;
        this.document = document;
        this.pageIndex = pageIndex;
        this.position = position;
        this.zPosition = zPosition;
        this.matrix = matrix;
    }
}
