package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): the document view's settings, which the
 * viewer fragment hands its content manager for the document view; the stand-in view reads none.
 */
public final class DocumentSettings {
}
