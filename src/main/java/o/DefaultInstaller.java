package o;

import android.content.Context;

import com.getkeepsafe.relinker.ApkLibraryInstaller;
import com.getkeepsafe.relinker.ReLinker;

import java.io.File;

/**
 * Installs a library by copying it out of the app's APK, through ReLinker's installer.
 */
public final class DefaultInstaller implements LibraryLinker.Installer {
    @Override
    public void installLibrary(Context context, String[] abis, String mappedLibraryName, File destination, NativeLibraryLoader loader) {
        new ApkLibraryInstaller().installLibrary(context, abis, mappedLibraryName, destination, ReLinker.log(null));
    }
}
