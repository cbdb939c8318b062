package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): the pages' rendering helper, which the
 * viewer fragment hands its content manager for the document view; the stand-in engine renders
 * nothing.
 */
public final class RenderingHelper {
}
