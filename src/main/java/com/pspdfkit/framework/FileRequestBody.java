/*
 * Wraps a file as an OkHttp request body: length and media type come from the stored file and
 * type, and writing passes an Okio source of the file plus the sink to UploadClient.access$4900 on
 * the owner.
 */
package com.pspdfkit.framework;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

class FileRequestBody extends RequestBody {
    final MediaType mediaType;
    final File file;

    final UploadClient owner;

    FileRequestBody(final UploadClient owner, final MediaType mediaType, final File file) {
        this.owner = owner;
        this.mediaType = mediaType;
        this.file = file;
    }

    @Override
    public long contentLength() {
        // The length is read from disk on each call, so it reflects the file at that moment.
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(final BufferedSink sink) throws IOException {
        UploadClient.access$4900(owner, Okio.source(file), sink);
    }
}
