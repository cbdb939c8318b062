package com.pspdfkit.framework;

import android.net.Uri;
import com.pspdfkit.document.PdfDocument;

/**
 * Stand-in for a PDF library internal: the owner of the DocumentUriAction action, which hands it the document
 * and its URI; the engine keeps nothing of them.
 */
public class xd {
    static void a(xd owner, PdfDocument document, Uri uri) {
    }
}
