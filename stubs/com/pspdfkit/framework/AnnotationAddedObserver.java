package com.pspdfkit.framework;

import com.pspdfkit.annotations.FreeTextAnnotation;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * Stand-in for the PDF library's internals (not served): once a new text box is on its page, the
 * viewer redraws it and selects it for typing.
 */
public class AnnotationAddedObserver implements CompletableObserver {
    private final FreeTextCreationTool tool;
    private final FreeTextAnnotation annotation;

    public AnnotationAddedObserver(FreeTextCreationTool tool, FreeTextAnnotation annotation) {
        this.tool = tool;
        this.annotation = annotation;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onComplete() {
        tool.host.getFragment().notifyAnnotationHasChanged(annotation);
        tool.host.getFragment().setSelectedAnnotation(annotation);
    }

    @Override
    public void onError(Throwable error) {
        PdfLog.e("PSPDFKit.Annotations", error, "Failed to add the text annotation to its page.");
    }
}
