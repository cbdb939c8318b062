package com.pspdfkit.utils;

import android.util.Log;

/** Stand-in for the PDF library's public API (not served): written from the tree's callers. */
public final class PdfLog {
    private PdfLog() {
    }

    public static void d(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void d(String tag, Throwable t, String message, Object... args) {
        Log.d(tag, format(message, args), t);
    }

    public static void w(String tag, String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    public static void w(String tag, Throwable t, String message, Object... args) {
        Log.w(tag, format(message, args), t);
    }

    public static void e(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    public static void e(String tag, Throwable t, String message, Object... args) {
        Log.e(tag, format(message, args), t);
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
