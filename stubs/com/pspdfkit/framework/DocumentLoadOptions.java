package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): the options of a document load
 * (app/DocumentLoader), built by {@link b}. Nothing sets one yet, so the default holds nothing.
 */
public final class DocumentLoadOptions {
    private DocumentLoadOptions() {
    }

    public static final class b {
        public DocumentLoadOptions a() {
            return new DocumentLoadOptions();
        }
    }
}
