package com.pspdfkit.listeners;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PdfDocument;

/**
 * Stand-in for the PDF library's public API (not served): the viewer's callbacks about its
 * document. Each has a default that does nothing (and, where it returns a value, lets the viewer go
 * on), so listeners implement only what they need.
 */
public interface DocumentListener {
    /** Called before the document is saved; returning false cancels the save. */
    default boolean onDocumentSave(PdfDocument document, DocumentSaveOptions options) {
        return true;
    }

    default void onDocumentSaved(PdfDocument document) {
    }

    default void onDocumentSaveFailed(PdfDocument document, Throwable exception) {
    }

    default void onDocumentSaveCancelled(PdfDocument document) {
    }

    default void onPageUpdated(PdfDocument document, int pageIndex) {
    }

    default void onPageChanged(PdfDocument document, int pageIndex) {
    }

    default void onDocumentZoomed(PdfDocument document, int pageIndex, float scaleFactor) {
    }

    default void onDocumentLoaded(PdfDocument document) {
    }

    default void onDocumentLoadFailed(Throwable exception) {
    }

    /** Called on a tap outside the pages; returning true consumes it. */
    default boolean onDocumentClick() {
        return false;
    }

    /** Called on a tap on a page, with the annotation under it if any; returning true consumes it. */
    default boolean onPageClick(PdfDocument document, int pageIndex, MotionEvent event, PointF pagePosition, Annotation clickedAnnotation) {
        return false;
    }
}
