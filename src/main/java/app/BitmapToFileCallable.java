/*
 * Compresses a bitmap into a file and returns a shared reference to that file, wrapped by
 * CallResult.of, so the work can run as a Callable on an executor. With a file name, the target
 * comes from OutputFiles.forName. Without one, a new uniquely named file is chosen in the shared
 * directory, with an extension that follows the compress format.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class BitmapToFileCallable implements Callable {
    private String fileName;
    private Context context;
    private Bitmap.CompressFormat format;
    private Bitmap bitmap;
    private int quality;

    @Override
    public final Object call() throws IOException {
        String extension;
        File fileLocation;
        final Bitmap.CompressFormat compressFormat = format;
        final int quality = this.quality;
        if (fileName != null) {
            fileLocation = OutputFiles.forName(context, fileName);
        } else {
            // PNG maps to .png, WEBP to .webp, and every other format, such as JPEG, to .jpg.
            extension = compressFormat == Bitmap.CompressFormat.PNG ? ".png" :
                    compressFormat == Bitmap.CompressFormat.WEBP ? ".webp" : ".jpg";
            final File dir = SharedFiles.getDirectory(context);
            dir.mkdirs();
            // createTempFile creates an empty file to claim a unique name; deleting it keeps only
            // the name, and the FileOutputStream below creates the file again.
            final File file = File.createTempFile("bitmap_", extension, dir);
            file.delete();
            fileLocation = file;
        }
        // try-with-resources closes the stream even when compress throws, so the file handle is
        // not left open.
        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(fileLocation))) {
            bitmap.compress(compressFormat, quality, out);
        }
        return CallResult.of(SharedFiles.getReference(context, fileLocation));
    }

    public BitmapToFileCallable(String filename, Context presenter, Bitmap.CompressFormat compressFormat, Bitmap bitmap, final int n) {
        this.fileName = filename;
        this.context = presenter;
        this.format = compressFormat;
        this.bitmap = bitmap;
        // Stores 99 as the compression quality; PNG output is lossless and ignores it.
        this.quality = 99;
    }
}
