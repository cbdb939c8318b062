package com.pspdfkit.framework;

/**
 * Stand-in for a PDF library internal: the settings an annotation tool is built with (the tools
 * of the build read none of them yet).
 */
public class AnnotationToolSettings {
}
