package com.pspdfkit.ui.special_mode.controller;

/**
 * Stand-in for the PDF library's public API (not served): a variant of an annotation tool, which
 * lets one tool carry several configurations. Its members are written as its callers come into
 * the build.
 */
public final class AnnotationToolVariant {
}
