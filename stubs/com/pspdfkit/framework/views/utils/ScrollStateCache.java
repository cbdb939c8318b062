package com.pspdfkit.framework.views.utils;

/**
 * Stand-in for the PDF library's internals (not served): the saved scroll positions of document
 * views, one of the services that ServiceRegistry creates; no member of it is called yet.
 */
public class ScrollStateCache {
}
