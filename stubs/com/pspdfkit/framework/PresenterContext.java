package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): the listener an annotation editor hands
 * the edits it records to (the tree also names it sf); none of its members is called yet.
 */
public interface PresenterContext {
}
