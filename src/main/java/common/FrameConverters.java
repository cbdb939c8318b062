package common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/** Turns the camera's preview frames into bitmaps for the barcode detector. */
public final class FrameConverters {
    private FrameConverters() {
    }

    public static final class Converter {
        private Converter() {
        }

        /** An NV21 preview frame of the given size, decoded through a JPEG of quality 50. */
        public static Bitmap toBitmap(byte[] data, int width, int height) {
            YuvImage yuv = new YuvImage(data, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            yuv.compressToJpeg(new Rect(0, 0, width, height), 50, out);
            byte[] jpeg = out.toByteArray();
            return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        }
    }
}
