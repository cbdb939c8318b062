package com.pspdfkit.document.providers;

import android.net.Uri;

/**
 * Stand-in for the PDF library's public API (not served): a document read through the content
 * resolver from a content uri.
 */
public class ContentResolverDataProvider implements DataProvider {
    private final Uri uri;

    public ContentResolverDataProvider(Uri uri) {
        this.uri = uri;
    }

    /** The uri's last path segment. */
    @Override
    public String getTitle() {
        return uri.getLastPathSegment();
    }

    /** The length the content resolver reports for the uri. */
    @Override
    public long getSize() {
        return com.pspdfkit.framework.ResourceUtils.getFileSize(new com.pspdfkit.document.DocumentSource(uri, null, null));
    }
}
