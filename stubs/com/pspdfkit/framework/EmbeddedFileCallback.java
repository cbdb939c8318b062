package com.pspdfkit.framework;

import io.reactivex.functions.Consumer;

import o.EmbeddedDocumentFile;
import o.JsonStreamContext;

/**
 * Stand-in for the PDF library's internals (not served): takes the embedded file that an
 * EmbeddedFileAction looked up and has the action open it at the action's page.
 */
final class EmbeddedFileCallback implements Consumer<EmbeddedDocumentFile> {
    private final EmbeddedFileAction action;
    private final JsonStreamContext embeddedFileContext;

    EmbeddedFileCallback(EmbeddedFileAction action, JsonStreamContext embeddedFileContext) {
        this.action = action;
        this.embeddedFileContext = embeddedFileContext;
    }

    @Override
    public void accept(EmbeddedDocumentFile embeddedFile) {
        action.loadEmbeddedFile(embeddedFile, embeddedFileContext.pageIndex);
    }
}
