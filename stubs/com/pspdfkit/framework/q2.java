package com.pspdfkit.framework;

/**
 * Stand-in for a PDF library internal: a dialog whose listener (q2.a, o.DialogDismissListener is
 * one) hears it closed, with its result.
 */
public class q2 {
    public interface a {
        void a(q2 source, boolean result);
    }
}
