/*
 * Runnable that hands a stored URI to a UriLoader.Request, first clearing the request's pending
 * flag so it is already false while deliver runs.
 */
package app;

import android.net.Uri;

public final class DeliverUriRunnable implements Runnable {

    private UriLoader.Request request;
    private Uri uri;

    @Override
    public final void run() {
        UriLoader.Request request = this.request;
        Uri uri = this.uri;
        request.pending = false;
        request.deliver(uri);
    }

    public DeliverUriRunnable(UriLoader.Request request, Uri uri) {
        this.request = request;
        this.uri = uri;
    }
}
