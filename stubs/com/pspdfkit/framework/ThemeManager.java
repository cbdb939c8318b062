package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): the pool of tile bitmaps that page views
 * draw into, one of the services that ServiceRegistry creates. release() lets go of the pooled
 * bitmaps; other members are written as their callers come into the build.
 */
public class ThemeManager {
    public void release() {
    }
}
