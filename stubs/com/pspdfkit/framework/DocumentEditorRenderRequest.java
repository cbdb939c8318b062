package com.pspdfkit.framework;

import com.pspdfkit.framework.jni.NativeDocumentEditor;

/**
 * Stand-in for the PDF library's internals (not served): a request to render a page of a document
 * being edited (pages moved, added or removed), through the engine's document editor.
 */
public class DocumentEditorRenderRequest extends AnnotationPreviewData {
    public final NativeDocumentEditor documentEditor;

    DocumentEditorRenderRequest(Builder builder) {
        super(builder.context, 0, builder.pageIndex, builder.thumbnail, builder.sampleSize, 0, builder.rotation,
                builder.borderWidth, builder.maxLines, builder.minWidth, builder.fitToPage, builder.forceRefresh,
                builder.pageIndexes, builder.annotationTypes, builder.listeners, builder.cached);
        this.documentEditor = builder.documentEditor;
    }

    @Override
    public String toString() {
        return "DocumentEditorRenderRequest{page=" + pageIndex + ", priority=" + priority + ", " + bitmapWidth + "x"
                + bitmapHeight + "}";
    }

    public static class Builder extends AnnotationPreviewData.Builder<DocumentEditorRenderRequest, Builder> {
        final NativeDocumentEditor documentEditor;

        public Builder(DocumentContext document, int pageIndex, NativeDocumentEditor documentEditor) {
            super(document, pageIndex);
            this.documentEditor = documentEditor;
        }

        @Override
        protected Builder self() {
            return this;
        }

        public DocumentEditorRenderRequest build() {
            return applyTo(new DocumentEditorRenderRequest(this));
        }
    }
}
