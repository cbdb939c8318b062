package com.pspdfkit.ui.special_mode.controller;

/**
 * Stand-in for the PDF library's public API (not served): the controller of the text selection
 * mode, handed to listeners when the mode starts and ends.
 */
public interface TextSelectionController {
}
