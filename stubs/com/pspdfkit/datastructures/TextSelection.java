package com.pspdfkit.datastructures;

/**
 * Stand-in for the PDF library's public API (not served): a selection of text on a page. The tree
 * only hands it on so far.
 */
public final class TextSelection {
}
