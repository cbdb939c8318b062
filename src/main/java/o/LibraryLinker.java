/*
 * Groups the callbacks of native library loading: Loader wraps the system calls, Installer places
 * a mapped library file at a destination for the given ABIs, and LoadCallback reports the outcome.
 */
package o;

import android.content.Context;

import java.io.File;

/**
 * How NativeLibraryLoader loads a native library and installs a private copy of it.
 */
public final class LibraryLinker {
    private LibraryLinker() {
    }

    public interface Loader {
        void loadLibrary(String libraryName);

        void loadPath(String libraryPath);

        /**
         * Turns a bare name into the platform's file name, the form Installer takes as
         * mappedLibraryName.
         */
        String mapLibraryName(String libraryName);

        String[] supportedAbis();
    }

    public interface Installer {
        void installLibrary(Context context, String[] abis, String mappedLibraryName, File destination, NativeLibraryLoader loader);
    }

    public interface LoadCallback {
        void success();

        void failure(Throwable t);
    }
}
