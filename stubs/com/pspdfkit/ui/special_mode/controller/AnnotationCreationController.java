package com.pspdfkit.ui.special_mode.controller;

/**
 * Stand-in for the PDF library's public API (not served): the controller of the annotation creation
 * mode, handed to listeners when the mode starts, changes and ends.
 */
public interface AnnotationCreationController {
}
