package com.pspdfkit.framework;

import android.net.Uri;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import o.PendingWrite;

/**
 * Stand-in for the PDF library's internals (not served): the base of the modes that add an image
 * picked by the user; subclasses name the tool, the mode and the picker fragment's tag.
 */
public abstract class BaseImageModeHandler {
    protected final AnnotationToolSettings annotationToolSettings;
    protected final AnnotationToolVariant annotationToolVariant;
    protected String tagSuffix = "";
    protected PendingWrite writer;

    protected BaseImageModeHandler(AnnotationToolSettings annotationToolSettings, AnnotationToolVariant annotationToolVariant) {
        this.annotationToolSettings = annotationToolSettings;
        this.annotationToolVariant = annotationToolVariant;
    }

    public abstract AnnotationTool getAnnotationTool();

    public abstract AnnotationType2 getModeType();

    protected abstract String getFragmentTag();

    protected abstract void flush();

    protected abstract void onUriReceived(Uri uri);
}
