package app;

import android.net.Uri;

/** A request for a Uri, delivered once (DeliverUriRunnable). */
public final class UriLoader {
    private UriLoader() {
    }

    public abstract static class Request {
        public boolean pending = true;

        public abstract void deliver(Uri uri);
    }
}
