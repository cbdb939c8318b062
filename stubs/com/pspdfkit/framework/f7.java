package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): the options of a document load
 * (app/DocumentLoader), built by {@link b}. Nothing sets one yet, so the default holds nothing.
 */
public final class f7 {
    private f7() {
    }

    public static final class b {
        public f7 a() {
            return new f7();
        }
    }
}
