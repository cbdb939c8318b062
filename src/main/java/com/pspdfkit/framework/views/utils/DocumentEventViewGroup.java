/*
 * Gives view groups a DocumentListener with default behaviour, so a subclass must implement only
 * onPageChanged and onPageUpdated and may override any other callback. The load, zoom and save
 * notifications do nothing, the click callbacks return false and onDocumentSave returns true.
 */
package com.pspdfkit.framework.views.utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.document.PdfDocument;

/**
 * Base implementation of {@link DocumentListener} that is based on a {@link ViewGroup}.
 */
public abstract class DocumentEventViewGroup extends ViewGroup implements DocumentListener {
    /**
     * The four constructors forward to the matching ViewGroup constructors, so subclasses can be
     * created in code or inflated from XML with or without a style. The four-argument form needs
     * API level 21 or higher.
     */
    public DocumentEventViewGroup(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public DocumentEventViewGroup(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public DocumentEventViewGroup(Context context) {
        super(context);
    }

    public DocumentEventViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onDocumentLoaded(PdfDocument document) {

    }

    @Override
    public void onDocumentLoadFailed(Throwable exception) {

    }

    @Override
    public abstract void onPageChanged(PdfDocument document, int pageIndex);

    @Override
    public abstract void onPageUpdated(PdfDocument document, int pageIndex);

    @Override
    public boolean onPageClick(PdfDocument document, int pageIndex, MotionEvent event, PointF pagePosition, Annotation clickedObject) {
        return false;
    }

    @Override
    public boolean onDocumentClick() {
        return false;
    }

    @Override
    public void onDocumentZoomed(PdfDocument document, int pageIndex, float scale) {
    }

    @Override
    public boolean onDocumentSave(PdfDocument document, DocumentSaveOptions saveOptions) {
        // Returning true lets the save go ahead; a subclass can return false to stop it.
        return true;
    }

    @Override
    public void onDocumentSaved(PdfDocument document) {

    }

    @Override
    public void onDocumentSaveFailed(PdfDocument document, Throwable error) {

    }

    @Override
    public void onDocumentSaveCancelled(PdfDocument document) {

    }
}
