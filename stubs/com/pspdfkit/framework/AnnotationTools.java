package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): the annotation tool defaults, one of the services that
 * ServiceRegistry creates. Its members are written as their callers come into the build.
 */
public class AnnotationTools {
}
