package com.pspdfkit.annotations;

/**
 * Stand-in for the PDF library's public API (not served): what draws an annotation's appearance
 * stream for the engine; no member of it is called.
 */
public interface AppearanceStreamGenerator {
}
