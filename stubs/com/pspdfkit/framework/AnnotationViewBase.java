package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.ui.overlay.OverlayLayoutParams;

/**
 * Stand-in for the PDF library's internals (not served): the base of the views that show one
 * annotation over a page. It lays itself over the annotation's box (AnnotationOverlayHelper), tells
 * its render listeners once it has drawn, and edits nothing; the kinds of view draw their own.
 */
public class AnnotationViewBase<T extends Annotation> extends View implements AnnotationView<T> {
    protected final PdfConfiguration configuration;
    private final ListenerRegistry<T> listeners = new ListenerRegistry<>(this);
    private final RectF shownBox = new RectF();
    private T annotation;

    public AnnotationViewBase(Context context, PdfConfiguration configuration) {
        super(context);
        this.configuration = configuration;
    }

    @Override
    public View asView() {
        return this;
    }

    @Override
    public T getAnnotation() {
        return annotation;
    }

    @Override
    public void setAnnotation(T annotation) {
        this.annotation = annotation;
        refresh();
    }

    @Override
    public void applyMatrix(Matrix pdfToViewMatrix, float zoomScale) {
        if (getLayoutParams() instanceof OverlayLayoutParams) {
            ((OverlayLayoutParams) getLayoutParams()).write.updatePageRect(pdfToViewMatrix);
        }
        invalidate();
    }

    @Override
    public void refresh() {
        if (annotation != null) {
            shownBox.set(annotation.getBoundingBox());
            AnnotationOverlayHelper.updateLayoutParams(this);
        }
        invalidate();
    }

    @Override
    public void resetToDefault() {
        refresh();
    }

    @Override
    public void recycle() {
        annotation = null;
        listeners.clearListeners();
    }

    @Override
    public void addListener(RenderCallback<T> listener) {
        listeners.addListener(listener);
    }

    @Override
    public boolean updateIfChanged() {
        if (annotation == null || shownBox.equals(annotation.getBoundingBox())) {
            return false;
        }
        refresh();
        return true;
    }

    @Override
    public void onAttachContent() {
        AnnotationOverlayHelper.updateLayoutParams(this);
    }

    @Override
    public boolean isEditing() {
        return false;
    }

    @Override
    public boolean setEditable(boolean editable) {
        return false;
    }

    @Override
    public boolean isVisibleIn(RectF rect) {
        return getLayoutParams() instanceof OverlayLayoutParams
                && RectF.intersects(((OverlayLayoutParams) getLayoutParams()).write.getScreenRect(), rect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        listeners.notifyListeners();
    }
}
