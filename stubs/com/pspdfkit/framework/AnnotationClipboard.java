package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;

import android.graphics.PointF;

import io.reactivex.Completable;
import io.reactivex.Maybe;

/**
 * Stand-in for the PDF library's internals (not served): the viewer's annotation clipboard, which
 * copies (a) or cuts (b) an annotation, and pastes it. Written from the editing toolbar's calls; the viewer
 * fragment stand-in has none (no engine to paste into), so the toolbar's copy and cut do nothing.
 */
public interface AnnotationClipboard {
    Completable a(Annotation annotation);

    Completable b(Annotation annotation);

    /** Whether the clipboard holds an annotation to paste. */
    boolean isPasteAvailable();

    /** Pastes the clipboard's annotation at the page point; empty when there is none. */
    Maybe<Annotation> paste(int pageIndex, PointF point);
}
