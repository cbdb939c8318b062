package internal;

import android.content.Context;

/** Loads a native library for LibraryLoader: the library is looked up by name on the device. */
public final class LibraryLoaderInstance {
    public void loadLibrary(Context context, String library, String storage) {
        System.loadLibrary(library);
    }
}
