package internal;

import android.content.Context;

import java.io.File;

/**
 * Helper class for loading native libraries.
 */
public class LibraryLoader {

    /**
     * Listener interface that brings post loading event callbacks.
    */
    public interface Listener{
        /**
         * Indicates that the loading process has completed successfully.
         */
        void onSuccess();

        /**
         * Indicates that there was error during the loading process.
         */
        void onFailure();
    }

    /**
     * Interface for the names of loadable libraries.
     */
    public interface LibraryStore {

        /**
         * Adds a library name to the store.
         */
        void addLibrary( String library );

        /**
         * Sets a library name in the store.
         */
        void setLibrary( String library );

        /**
         * Returns the library names held by the store.
         */
        String[] getLibraries();

        /**
         * Maps a library name to its platform-specific file name.
         */
        String mapLibraryName( String library);
    }

    /**
     * Interface for loading a library.
     */
    public interface Loader {

        /**
         * Loads the given library.
         * @param context Android context instance.
         * @param library native library to load.
         */
        void loadLibrary( Context context, String[] prioritizedAbis, String library, File storage, final LibraryLoaderInstance onLoadingDone );
    }

    /**
     * Only static methods; no instances.
     */
    private LibraryLoader() { }

    /**
     * Loads the given library.
     * @param context Android context instance.
     * @param library native library to load.
     * @throws IllegalArgumentException if the context is null or the library is null or empty.
     */
    public static void loadLibrary( Context context, String library, String storage ) {
        // The callback is created before the arguments are checked; storage is not checked and may
        // be null.
        final LibraryLoaderInstance callback = new LibraryLoaderInstance();
        if ( context == null ) {
            throw new IllegalArgumentException( "Given context is null" );
        }
        if ( library == null || library.length() == 0 ) {
            throw new IllegalArgumentException( "Given library is either null or empty" );
        }
        callback.loadLibrary( context, library, storage );
    }
}
