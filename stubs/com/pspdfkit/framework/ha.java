package com.pspdfkit.framework;

import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.jni.NativeDocument;

import java.util.List;

/**
 * Stand-in for the PDF library's internal document (not served), with the members that the tree
 * calls so far: every open document is one, and d() is the engine's document behind it.
 */
public interface ha extends PdfDocument {
    NativeDocument d();

    /** The sources the document was opened from. */
    default java.util.List<com.pspdfkit.document.DocumentSource> getDocumentSources() {
        return java.util.Collections.singletonList(getDocumentSource());
    }

    /** The pieces of a page's text that the rects cover, in reading order. */
    List<String> a(int pageIndex, List<RectF> rects, boolean exact);

    /** The text of the pieces, joined in their order. */
    default String a(List<String> textPieces) {
        return String.join("", textPieces);
    }

    /** The box of the annotation or text at a point of the page (within the radius), or null. */
    RectF a(int pageIndex, PointF point, int radius);

    /** The document's forms (o.NativeFormController). */
    FormProvider getFormProvider();

    /** The index of the source that a page comes from. */
    int c(int pageIndex);

    /** The scheduler the document's work runs on, at the given priority. */
    io.reactivex.Scheduler getScheduler(int priority);

    /** The same scheduler, under the name the form provider (o.NativeFormController) gives it. */
    default io.reactivex.Scheduler b(int priority) {
        return getScheduler(priority);
    }

    /** What runs the document's JavaScript (DocumentJavaScriptManager). */
    JavaScriptProvider getJavaScriptProvider();
}
