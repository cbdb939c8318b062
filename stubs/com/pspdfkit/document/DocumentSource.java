package com.pspdfkit.document;

import android.net.Uri;

import com.pspdfkit.document.providers.DataProvider;

/**
 * Stand-in for the PDF library's public API (not served): where a document comes from (a uri or a
 * data provider), with its password and content signature.
 */
public final class DocumentSource {
    private final Uri uri;
    private final DataProvider dataProvider;
    private final String password;
    private final String contentSignature;

    public DocumentSource(Uri uri, String password, String contentSignature) {
        this.uri = uri;
        this.dataProvider = null;
        this.password = password;
        this.contentSignature = contentSignature;
    }

    public DocumentSource(DataProvider dataProvider) {
        this(dataProvider, null, null);
    }

    public DocumentSource(DataProvider dataProvider, String password, String contentSignature) {
        this.uri = null;
        this.dataProvider = dataProvider;
        this.password = password;
        this.contentSignature = contentSignature;
    }

    public Uri getUri() {
        return uri;
    }

    public DataProvider getDataProvider() {
        return dataProvider;
    }

    public String getPassword() {
        return password;
    }
}
