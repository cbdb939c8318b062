/*
 * Runnable that loads one native library through NativeLibraryLoader and reports the outcome to a
 * LoadCallback, so the load can run on another thread. Success is reported only after loadLibrary
 * returns normally.
 */
package o;

import android.content.Context;

import com.getkeepsafe.relinker.MissingLibraryException;

final class LoadLibraryTask implements Runnable {
    private NativeLibraryLoader loader;
    private Context context;
    private String library;
    private String version;
    private LibraryLinker.LoadCallback callback;

    LoadLibraryTask(NativeLibraryLoader loader, Context context, String library, String version, LibraryLinker.LoadCallback callback) {
        this.loader = loader;
        this.context = context;
        this.library = library;
        this.version = version;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Link and missing-library errors go to the callback without rethrowing; any other
        // throwable still propagates.
        try {
            this.loader.loadLibrary(this.context, this.library, this.version);
            // success is inside the try, so an UnsatisfiedLinkError thrown by the callback itself
            // would also be routed to failure.
            this.callback.success();
        } catch (UnsatisfiedLinkError | MissingLibraryException e) {
            this.callback.failure(e);
        }
    }
}
