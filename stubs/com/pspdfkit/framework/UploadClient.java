package com.pspdfkit.framework;

import java.io.IOException;

import okio.BufferedSink;
import okio.Source;

/**
 * Stand-in for the PDF library's internals (not served): its upload client, with only the step its
 * file request body calls (under the tree's name): the file's bytes are copied into the request.
 */
public final class UploadClient {
    private UploadClient() {
    }

    static void access$4900(UploadClient client, Source source, BufferedSink sink) throws IOException {
        try {
            sink.writeAll(source);
        } finally {
            source.close();
        }
    }
}
