package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;

import io.reactivex.Completable;

/**
 * Stand-in for the PDF library's internals (not served): the viewer's annotation clipboard, which
 * copies (a) or cuts (b) an annotation. Written from the editing toolbar's calls; the viewer
 * fragment stand-in has none (no engine to paste into), so the toolbar's copy and cut do nothing.
 */
public interface v0 {
    Completable a(Annotation annotation);

    Completable b(Annotation annotation);
}
