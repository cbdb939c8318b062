package app;

import android.content.Context;

import java.io.File;

/** A named file in the shared folder. */
public final class OutputFiles {
    private OutputFiles() {
    }

    public static File forName(Context context, String name) {
        File dir = SharedFiles.getDirectory(context);
        dir.mkdirs();
        return new File(dir, name);
    }
}
