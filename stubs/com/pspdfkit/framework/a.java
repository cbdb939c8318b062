package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): its string helper; a(first, second) joins
 * two strings.
 */
public final class a {
    private a() {
    }

    /** A string builder that starts with the text. */
    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }

    public static String a(String first, String second) {
        return first + second;
    }
}
