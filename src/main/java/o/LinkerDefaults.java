/*
 * Provides a Loader that forwards straight to java.lang.System and to the ABI list of
 * android.os.Build, with no lookup of its own.
 */
package o;

import android.annotation.SuppressLint;
import android.os.Build;

/**
 * The default loader: the system's own library loading.
 */
public final class LinkerDefaults {
    private LinkerDefaults() {
    }

    public static final class SystemLoader implements LibraryLinker.Loader {
        @Override
        public void loadLibrary(String libraryName) {
            System.loadLibrary(libraryName);
        }

        @SuppressLint("UnsafeDynamicallyLoadedCode")
        @Override
        public void loadPath(String libraryPath) {
            // Loads from an absolute file path, unlike loadLibrary, which searches the library
            // paths by short name.
            System.load(libraryPath);
        }

        @Override
        public String mapLibraryName(String libraryName) {
            return System.mapLibraryName(libraryName);
        }

        @Override
        public String[] supportedAbis() {
            // The device's ABIs, most preferred first.
            return Build.SUPPORTED_ABIS;
        }
    }
}
