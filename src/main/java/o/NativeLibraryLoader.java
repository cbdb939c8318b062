/*
 * Loads native libraries by name and remembers each loaded name so repeated requests do nothing.
 * The system loader is tried first. If it fails with a link error, the library is installed into
 * the app's private "lib" directory under a versioned file name, older copies are removed, and the
 * library is loaded by absolute path.
 */
package o;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public final class NativeLibraryLoader {
    private LibraryLinker.Installer installer;
    /**
     * Names as passed in, not mapped file names; a name is added only after a load call returns.
     */
    private Set<String> loadedLibraries;
    private LibraryLinker.Loader loader;

    /**
     * The installer receives this loader as its last argument when a library is installed.
     */
    private NativeLibraryLoader(LibraryLinker.Loader loader, LibraryLinker.Installer installer) {
        this.loadedLibraries = new HashSet();
        this.loader = loader;
        this.installer = installer;
    }

    protected NativeLibraryLoader() {
        this(new LinkerDefaults.SystemLoader(), new DefaultInstaller());
    }

    void loadLibrary(Context context, String library, String version) {
        if (!this.loadedLibraries.contains(library)) {
            try {
                this.loader.loadLibrary(library);
                this.loadedLibraries.add(library);
            } catch (UnsatisfiedLinkError e) {
                // The error is only turned into a string and then dropped; the fallback below runs
                // regardless.
                Log.getStackTraceString(e);
                File libraryFile = getLibraryFile(context, library, version);
                if (!libraryFile.exists()) {
                    // Stale copies are removed only when the wanted file is missing, so an
                    // existing versioned file is reused without reinstalling.
                    deleteOldLibraries(context, library, version);
                    this.installer.installLibrary(context, this.loader.supportedAbis(), this.loader.mapLibraryName(library), libraryFile, this);
                }
                // If installation did not produce the file, this call is where the failure
                // surfaces, and the name is not recorded.
                this.loader.loadPath(libraryFile.getAbsolutePath());
                this.loadedLibraries.add(library);
            }
        }
    }

    private File getLibraryFile(Context context, String library, String version) {
        String libraryName = this.loader.mapLibraryName(library);
        // Null or empty version yields the plain mapped name; otherwise e.g. mapped name plus ".2"
        // for version "2".
        if (version == null || version.length() == 0) {
            return new File(context.getDir("lib", 0), libraryName);
        }
        return new File(context.getDir("lib", 0), libraryName + "." + version);
    }

    private void deleteOldLibraries(Context context, String library, String version) {
        File dir = context.getDir("lib", 0);
        File libraryFile = getLibraryFile(context, library, version);
        // Matching is by mapped-name prefix, so other versions of the same library match, and so
        // can other libraries whose names begin with it. listFiles may return null, which the
        // check below handles.
        File[] listFiles = dir.listFiles(new PrefixFilter(this.loader.mapLibraryName(library)));
        if (listFiles != null) {
            for (File file : listFiles) {
                if (!file.getAbsolutePath().equals(libraryFile.getAbsolutePath())) {
                    file.delete();
                }
            }
        }
    }
}
