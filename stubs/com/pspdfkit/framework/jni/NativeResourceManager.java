package com.pspdfkit.framework.jni;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.pspdfkit.framework.NativeDataProviderAdapter;

/**
 * Stand-in for the PDF engine's native layer (not served): the resources (images) of the engine's
 * annotations. The stand-in engine reads no annotation and keeps no resource: nothing is found and
 * nothing is written.
 */
public final class NativeResourceManager {
    public NativeImageResourceInformation getImageInformation(NativeAnnotation annotation, String resourceId) {
        return null;
    }

    public NativeResult getImageResource(NativeAnnotation annotation, String resourceId, Bitmap target) {
        return new NativeResult(true, "The engine keeps no annotation resources");
    }

    public void setImageResource(NativeAnnotation annotation, Bitmap bitmap, RectF rect, NativeImageScaleMode scaleMode,
            NativeDataProviderAdapter dataProvider) {
    }

    public String findImageResource(NativeAnnotation annotation) {
        return null;
    }
}
