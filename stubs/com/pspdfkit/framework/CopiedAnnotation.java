package com.pspdfkit.framework;

import android.content.ClipboardManager;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's internals (not served): an annotation kept on the library's
 * clipboard; its kinds say how it goes on the system clipboard.
 */
public abstract class CopiedAnnotation {
    private Annotation annotation;

    public Annotation getAnnotation() {
        return annotation;
    }

    protected void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
    }

    /** Puts the annotation on the system clipboard; false when it can't go there. */
    public abstract boolean copyToClipboard(ClipboardManager clipboardManager);
}
