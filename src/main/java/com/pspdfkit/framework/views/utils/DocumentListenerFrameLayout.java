package com.pspdfkit.framework.views.utils;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;

/**
 * A simple {@link FrameLayout} implementation that implements {@link DocumentListener} with empty callbacks.
 */
public class DocumentListenerFrameLayout extends FrameLayout implements DocumentListener {

    public DocumentListenerFrameLayout(@NonNull Context context) {
        super(context);
    }

    public DocumentListenerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DocumentListenerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DocumentListenerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Every save request is answered with true unless a subclass overrides this.
     */
    @Override
    public boolean onDocumentSave(@NonNull PdfDocument document, @NonNull DocumentSaveOptions options) {
        return true;
    }

    @Override
    public void onDocumentSaved(@NonNull PdfDocument document) {

    }

    @Override
    public void onDocumentSaveFailed(@NonNull PdfDocument document, @NonNull Throwable exception) {

    }

    @Override
    public void onDocumentSaveCancelled(@NonNull PdfDocument document) {

    }

    @Override
    public void onPageUpdated(@NonNull PdfDocument document, int pageIndex) {

    }

    @Override
    public void onPageChanged(@NonNull PdfDocument document, int pageIndex) {

    }

    @Override
    public void onDocumentZoomed(@NonNull PdfDocument document, int pageIndex, float scaleFactor) {

    }

    @Override
    public void onDocumentLoaded(@NonNull PdfDocument document) {

    }

    @Override
    public void onDocumentLoadFailed(@NonNull Throwable exception) {

    }

    /**
     * Both click callbacks return false unless a subclass overrides them. The void callbacks do
     * nothing, so subclasses only override what they use.
     */
    @Override
    public boolean onDocumentClick() {
        return false;
    }

    @Override
    public boolean onPageClick(@NonNull PdfDocument document, int pageIndex, MotionEvent event, PointF pagePosition, Annotation clickContext) {
        return false;
    }
}
