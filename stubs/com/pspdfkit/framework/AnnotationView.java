package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's internals (not served): a view that shows an annotation on a
 * page, placed by the page's PDF-to-view matrix.
 */
public interface AnnotationView<T extends Annotation> {

    /** The view itself. */
    View asView();

    /** The view itself, under the name other callers use. */
    default View getView() {
        return asView();
    }

    /** The annotation shown, or null when the view shows none. */
    T getAnnotation();

    void setAnnotation(T annotation);

    /** Places the view by the page's PDF-to-view matrix at the zoom. */
    void applyMatrix(Matrix pdfToViewMatrix, float zoomScale);

    /** Shows the annotation's current values. */
    void refresh();

    /** Goes back to the annotation's own values after a change that was not kept. */
    void resetToDefault();

    /** Lets go of the annotation and what the view holds for it. */
    void recycle();

    /** Told once, when the view has next drawn its annotation. */
    void addListener(RenderCallback<T> listener);

    /** Shows the annotation's values when they changed; true when they did. */
    boolean updateIfChanged();

    /** Called when the view is put on its page. */
    void onAttachContent();

    boolean isEditing();

    /** Lets the user edit the annotation in the view, or stops it; true when the view can edit. */
    boolean setEditable(boolean editable);

    /** Whether the view shows some of the rect (in the page view's pixels). */
    boolean isVisibleIn(RectF rect);

    /** Whether the view may show another annotation once recycled. */
    default boolean isReusable() {
        return true;
    }

    /** The bytes its drawing takes: four a pixel. */
    default int getApproximateMemoryUsage() {
        View view = asView();
        return view.getWidth() * view.getHeight() * 4;
    }

    /** Told once the view has drawn its annotation. */
    interface RenderCallback<T extends Annotation> {
        void onRendered(AnnotationView<T> annotationView);
    }
}
