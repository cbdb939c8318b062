package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;

import java.util.List;

import io.reactivex.Single;

/**
 * Stand-in for the PDF library's internals (not served): opens the internal document from its
 * sources (app/DocumentLoader). The library opens a document only with a licence key, and none is
 * made, so every load fails at the licence, as the PdfFragment stand-in's does.
 */
public final class DocumentOpener {
    private DocumentOpener() {
    }

    public static Single<DocumentContext> a(Context context, List<DocumentSource> sources, DocumentLoadOptions options, boolean useCache) {
        return Single.error(new InvalidPSPDFKitLicenseException("No licence key: the document is not opened"));
    }
}
