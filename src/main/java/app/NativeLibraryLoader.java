package app;

import android.content.Context;

import java.io.File;

/** Plain stand-in: the native library loader whose installer ApkNativeLibraryInstaller is. */
public final class NativeLibraryLoader {
    private NativeLibraryLoader() {
    }

    public interface Installer {
        void loadLibrary(Context context, String[] abis, String libraryName, File destination, LoaderInstance loaderInstance);
    }
}
