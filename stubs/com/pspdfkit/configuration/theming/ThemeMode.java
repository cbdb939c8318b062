package com.pspdfkit.configuration.theming;

/** Stand-in for the PDF library's public API (not served): the viewer's theme, day or night. */
public enum ThemeMode {
    DEFAULT,
    NIGHT
}
