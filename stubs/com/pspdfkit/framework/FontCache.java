package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): the pool of page thumbnail bitmaps, one of the services that
 * ServiceRegistry creates. Its members are written as their callers come into the build.
 */
public class FontCache {
}
