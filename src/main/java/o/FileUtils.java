/*
 * Copies streams into the app cache, deletes file trees, builds content URIs through FileProvider
 * and checks readability. Both save methods use the external cache when external storage is
 * mounted and the internal cache otherwise, then pass the target directory to writeStream.
 * writeStream replaces any existing file and closes both streams.
 */
package o;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import app.AppContextStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    /**
     * Copy buffer size of 100 KiB (102400 bytes); each writeStream call allocates a fresh buffer.
     */
    private static int bufferSize = 100 * 1024;

    public static int version() {
        return 1;
    }

    /**
     * Children are deleted before their directory because File.delete fails on a non-empty
     * directory; a null or missing file is a no-op.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                for (File file2 : file.listFiles()) {
                    deleteRecursively(file2);
                }
            }
            file.delete();
        }
    }

    /**
     * Creates subdirectory str under the chosen cache root if it is missing, then writes the
     * stream to file str2 inside it.
     */
    public static File saveToCacheDir(InputStream inputStream, String str, String str2) throws IOException {
        Context context = AppContextStore.getInstance().getContext();
        File externalCacheDir = Environment.getExternalStorageState().equals("mounted") ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(externalCacheDir, str);
        if (!file.exists() && !file.mkdirs()) {
            throw new IOException("Unable to create dir: " + str);
        }
        return writeStream(inputStream, str2, file);
    }

    /**
     * Unlike saveToCacheDir, this uses the caller's Context and writes straight into the cache
     * root with no subdirectory.
     */
    public static File saveToCache(InputStream inputStream, String str, Context context) throws IOException {
        return writeStream(inputStream, str, Environment.getExternalStorageState().equals("mounted") ? context.getExternalCacheDir() : context.getCacheDir());
    }

    /**
     * Any existing target is deleted first, then bytes are copied until read returns -1; the input
     * stream is closed here, so callers must not reuse it.
     */
    private static File writeStream(InputStream inputStream, String str, File file) throws IOException {
        File file2 = new File(file, str);
        if (file2.exists()) {
            file2.delete();
        }
        OutputStream fileOutputStream = new FileOutputStream(file2);
        byte[] bArr = new byte[bufferSize];
        while (true) {
            int read = inputStream.read(bArr);
            if (read > 0) {
                fileOutputStream.write(bArr, 0, read);
            } else {
                inputStream.close();
                fileOutputStream.flush();
                fileOutputStream.close();
                return file2;
            }
        }
    }

    /**
     * FileProvider throws IllegalArgumentException unless the file lies under a path configured
     * for this authority.
     */
    public static Uri getUriForFile(File file) {
        return FileProvider.getUriForFile(AppContextStore.getInstance().getContext(), "com.prirero.gocab17.fileprovider", file);
    }

    public static void checkReadable(File file) throws FileNotFoundException {
        if (!file.exists() || !file.canRead()) {
            throw new FileNotFoundException("File not found or unable to read from file");
        }
    }
}
