/*
 * Installs a native library by copying it out of the app's installed APK files into a destination
 * file. findLibraryEntry opens the base APK and then any split APKs, returning the first
 * lib/<abi>/<name> entry found, with ABIs tried in array order. loadLibrary copies that entry to
 * the destination, forces it to disk and compares sizes, allowing up to five attempts, then sets
 * the file's permissions. The zip found by the search stays open until loadLibrary's finally block
 * closes it.
 */
package app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.getkeepsafe.relinker.MissingLibraryException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ApkNativeLibraryInstaller implements NativeLibraryLoader.Installer {
    /**
     * Carries the open ZipFile along with the entry, so the caller can read the entry and must
     * close the file.
     */
    static final class ZipEntryHandle {
        public ZipFile zipFile;
        public ZipEntry zipEntry;

        public ZipEntryHandle(ZipFile zipFile, ZipEntry zipEntry) {
            this.zipFile = zipFile;
            this.zipEntry = zipEntry;
        }
    }

    // Searches the base APK and any split APKs for the library of one of the given ABIs.
    private static ZipEntryHandle findLibraryEntry(Context context, String[] abis, String libraryName) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] apkPaths;
        // Split APKs are listed only on Lollipop and later and only when present; the base APK
        // sits at index 0 and is searched first, so two splits give three paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && applicationInfo.splitSourceDirs != null
                && applicationInfo.splitSourceDirs.length != 0) {
            apkPaths = new String[applicationInfo.splitSourceDirs.length + 1];
            apkPaths[0] = applicationInfo.sourceDir;
            System.arraycopy(applicationInfo.splitSourceDirs, 0, apkPaths, 1, applicationInfo.splitSourceDirs.length);
        } else {
            apkPaths = new String[]{applicationInfo.sourceDir};
        }
        ZipFile zipFile = null;
        for (String apkPath : apkPaths) {
            int tries = 0;
            // Opening each APK is tried up to five times, and every IOException counts as one try.
            while (tries < 5) {
                try {
                    zipFile = new ZipFile(new File(apkPath), 1);
                    break;
                } catch (IOException ignored) {
                    tries++;
                }
            }
            if (zipFile != null) {
                for (int i = 0; i < 5; i++) {
                    for (String abi : abis) {
                        // The path uses File.separatorChar, so with abis {"arm64-v8a",
                        // "armeabi-v7a"} the arm64-v8a entry wins whenever both exist.
                        ZipEntry entry = zipFile.getEntry("lib" + File.separatorChar + abi + File.separatorChar + libraryName);
                        if (entry != null) {
                            // The zip is returned open because the entry can only be read through
                            // it.
                            return new ZipEntryHandle(zipFile, entry);
                        }
                    }
                }
                // The zip is closed here only when none of the ABIs matched in this APK.
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    @Override
    public final void loadLibrary(Context context, String[] abis, String libraryName, File destination, LoaderInstance loaderInstance) {
        ZipEntryHandle handle = null;
        try {
            handle = findLibraryEntry(context, abis, libraryName);
            if (handle == null) {
                // No APK holds the library for any requested ABI, so the requested and the
                // device-supported ABI lists are reported.
                throw new MissingLibraryException(libraryName, abis, Build.SUPPORTED_ABIS);
            }
            for (int i = 0; i < 5; i++) {
                try {
                    // A destination that does not exist and cannot be created uses up one of the
                    // five attempts.
                    if (!destination.exists() && !destination.createNewFile()) {
                        continue;
                    }
                } catch (IOException ignored) {
                    continue;
                }
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = handle.zipFile.getInputStream(handle.zipEntry);
                    fileOutputStream = new FileOutputStream(destination);
                    long written = copyStream(inputStream, fileOutputStream);
                    // Syncing the descriptor before the size check makes destination.length()
                    // reflect the bytes actually written.
                    fileOutputStream.getFD().sync();
                    // A length that differs from the bytes copied starts another attempt; new
                    // FileOutputStream truncates the file, so the retry rewrites it from the
                    // start.
                    if (written != destination.length()) {
                        continue;
                    }
                } catch (IOException ignored) {
                    continue;
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // Readable and executable by everyone because ownerOnly is false; the one-argument
                // setWritable grants writing to the owner only.
                destination.setReadable(true, false);
                destination.setExecutable(true, false);
                destination.setWritable(true);
                return;
            }
        } finally {
            // Closes the zip from findLibraryEntry on every exit, including a
            // MissingLibraryException or an IOException from the copy.
            if (handle != null) {
                try {
                    if (handle.zipFile != null) {
                        handle.zipFile.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Copies in 4096-byte chunks until read returns -1, flushes, and returns the total byte count
     * for the caller's size check.
     */
    private static long copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[4096];
        long total = 0;
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                break;
            }
            outputStream.write(buffer, 0, read);
            total += (long) read;
        }
        outputStream.flush();
        return total;
    }
}
