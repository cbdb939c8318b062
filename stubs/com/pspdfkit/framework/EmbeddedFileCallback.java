package com.pspdfkit.framework;

import io.reactivex.functions.Consumer;

import o.EmbeddedDocumentFile;
import o.GoToEmbeddedAction;

/**
 * Stand-in for the PDF library's internals (not served): takes the embedded file that an
 * EmbeddedFileAction looked up and has the action open it at the action's page.
 */
final class EmbeddedFileCallback implements Consumer<EmbeddedDocumentFile> {
    private final EmbeddedFileAction action;
    private final GoToEmbeddedAction embeddedFileContext;

    EmbeddedFileCallback(EmbeddedFileAction action, GoToEmbeddedAction embeddedFileContext) {
        this.action = action;
        this.embeddedFileContext = embeddedFileContext;
    }

    @Override
    public void accept(EmbeddedDocumentFile embeddedFile) {
        action.loadEmbeddedFile(embeddedFile, embeddedFileContext.pageIndex);
    }
}
