package o;

import android.content.Context;

import com.getkeepsafe.relinker.MissingLibraryException;

final class LoadLibraryTask implements Runnable {
    private NativeLibraryLoader loader;
    private Context context;
    private String library;
    private String version;

    LoadLibraryTask(NativeLibraryLoader loader, Context context, String library, String version, LibraryLinker.LoadCallback callback) {
        this.loader = loader;
        this.context = context;
        this.library = library;
        this.version = version;
    }

    @Override
    public final void run() {
        // Link and missing-library errors end the task without rethrowing; any other throwable
        // still propagates.
        try {
            this.loader.loadLibrary(this.context, this.library, this.version);
        } catch (UnsatisfiedLinkError | MissingLibraryException ignored) {
        }
    }
}
