/*
 * Holds an owner, a document and a URI as an RxJava Action, so that running it passes all three to
 * the static xd.a.
 */
package com.pspdfkit.framework;

import android.net.Uri;

import io.reactivex.functions.Action;
import com.pspdfkit.document.PdfDocument;

final class DocumentUriAction implements Action
{
    final xd a;
    final PdfDocument b;
    final Uri c;
    
    @Override
    public final void run() {
        xd.a(this.a, this.b, this.c);
    }
    
    DocumentUriAction(final xd owner, final PdfDocument features, final Uri uri) {
        this.a = owner;
        this.b = features;
        this.c = uri;
    }
}
