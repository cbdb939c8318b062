package app;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** The folder of files that the app writes to share, and a file's reference there. */
public final class SharedFiles {
    private SharedFiles() {
    }

    public static File getDirectory(Context context) {
        return new File(context.getCacheDir(), "shared");
    }

    public static Uri getReference(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
