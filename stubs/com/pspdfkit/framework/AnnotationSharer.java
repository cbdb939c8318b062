package com.pspdfkit.framework;

import android.content.Intent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.PdfFragment;

/**
 * Stand-in for the PDF library's internals (not served): the sharing of a selected annotation from
 * the editing toolbar. Written from its calls: b() offers the annotation's contents as text to the
 * apps that take it; a() lets the annotation go.
 */
public final class AnnotationSharer {
    private PdfFragment fragment;
    private Annotation annotation;

    private AnnotationSharer(PdfFragment fragment, Annotation annotation) {
        this.fragment = fragment;
        this.annotation = annotation;
    }

    public static AnnotationSharer a(PdfFragment fragment, Annotation annotation) {
        return new AnnotationSharer(fragment, annotation);
    }

    /** Starts the sharing. */
    public void b() {
        if (fragment == null || annotation == null || fragment.getActivity() == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, annotation.getContents());
        fragment.startActivity(Intent.createChooser(send, null));
    }

    /** Releases the fragment and the annotation. */
    public void a() {
        fragment = null;
        annotation = null;
    }
}
