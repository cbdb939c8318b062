package com.pspdfkit.framework;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.jni.NativeDocument;

/**
 * Stand-in for the PDF library's internal document (not served), with the members that the tree
 * calls so far: every open document is one, and d() is the engine's document behind it.
 */
public interface ha extends PdfDocument {
    NativeDocument d();
}
