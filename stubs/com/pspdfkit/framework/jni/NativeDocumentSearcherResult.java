package com.pspdfkit.framework.jni;

import com.pspdfkit.datastructures.Range;

/**
 * Stand-in for the PDF engine's native layer (not served): one match the engine found, on a page's
 * text or in an annotation. The stand-in engine searches no text, so none is ever made.
 */
public final class NativeDocumentSearcherResult {
    private long pageIndex;
    private String previewText;
    private Range rangeInPreviewText;
    private Range rangeInText;
    private boolean isAnnotation;
    private NativeAnnotation annotation;

    private NativeDocumentSearcherResult() {
    }

    public long getPageIndex() {
        return pageIndex;
    }

    public String getPreviewText() {
        return previewText;
    }

    public Range getRangeInPreviewText() {
        return rangeInPreviewText;
    }

    public Range getRangeInText() {
        return rangeInText;
    }

    public boolean getIsAnnotation() {
        return isAnnotation;
    }

    public NativeAnnotation getAnnotation() {
        return annotation;
    }
}
