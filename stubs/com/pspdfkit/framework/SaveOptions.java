package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): a save of an internal document
 * ({@link DocumentContext#process}); write asks that its redactions be applied.
 */
public final class SaveOptions {
    public final boolean incremental;
    public boolean write;

    public SaveOptions(boolean incremental) {
        this.incremental = incremental;
    }
}
