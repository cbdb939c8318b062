package com.pspdfkit.framework;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the PDF library's internals (not served): the connections to the library maker's
 * licence server. That server is not reached: every connection is refused with 403 Forbidden and
 * an empty body, so pings and version checks grant nothing.
 */
final class ApiRequests {
    private ApiRequests() {
    }

    static HttpURLConnection openConnection(String path) throws IOException {
        return new RefusedConnection(new URL("https", "licence-server.invalid", path));
    }

    /** The body of the answer, from the error stream when the status is 400 or more. */
    static String readResponse(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; in != null && (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static final class RefusedConnection extends HttpURLConnection {
        RefusedConnection(URL url) {
            super(url);
        }

        @Override
        public void connect() {
            connected = true;
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public int getResponseCode() {
            return HTTP_FORBIDDEN;
        }

        @Override
        public OutputStream getOutputStream() {
            return new ByteArrayOutputStream();
        }

        @Override
        public InputStream getErrorStream() {
            return new ByteArrayInputStream(new byte[0]);
        }
    }
}
