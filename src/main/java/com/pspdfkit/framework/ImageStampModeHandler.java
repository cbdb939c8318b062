/*
 * Mode handler for image annotations built on BaseImageModeHandler. It reports the IMAGE tool and
 * the IMAGE_ANNOTATIONS mode, builds its fragment tag from a fixed prefix plus the inherited
 * tagSuffix, and on flush writes through the pending writer if one is set.
 */
package com.pspdfkit.framework;

import android.net.Uri;

import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

import o.PendingWrite;

public class ImageStampModeHandler extends BaseImageModeHandler {
    public ImageStampModeHandler(AnnotationToolSettings annotationToolSettings, AnnotationToolVariant annotationToolVariant) {
        super(annotationToolSettings, annotationToolVariant);
    }

    @Override
    public AnnotationTool getAnnotationTool() {
        return AnnotationTool.IMAGE;
    }

    @Override
    public AnnotationType2 getModeType() {
        return AnnotationType2.IMAGE_ANNOTATIONS;
    }

    @Override
    protected String getFragmentTag() {
        // The prefix ends with a dot, so a suffix "x" gives a tag ending in ".FRAGMENT_TAG.x".
        return LogMessage.builder("com.pspdfkit.ui.GalleryImageStampAnnotationModeHandler.FRAGMENT_TAG.").append(tagSuffix).toString();
    }

    @Override
    protected void flush() {
        PendingWrite writer = this.writer;
        if (writer != null) {
            writer.write();
        }
    }

    /**
     * URIs received here are ignored.
     */
    @Override
    protected void onUriReceived(Uri uri) {
    }
}
