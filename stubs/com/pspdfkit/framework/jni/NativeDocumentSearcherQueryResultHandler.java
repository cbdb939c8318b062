package com.pspdfkit.framework.jni;

import java.util.ArrayList;

/** Stand-in for the PDF engine's native layer (not served): what a search reports its matches, page by page, to. */
public abstract class NativeDocumentSearcherQueryResultHandler {
    public abstract void pageResultHandler(NativeDocumentSearcherQuery query, String token, long absolutePageIndex,
            ArrayList<NativeDocumentSearcherResult> results);

    public abstract void searchCompleteHandler(NativeDocumentSearcherQuery query, String error);
}
