package common;

import android.graphics.Bitmap;

import o.CameraFocusTask;

/** Turns the camera's preview frames into bitmaps for the barcode detector (CameraFocusTask does it). */
public final class FrameConverters {
    private FrameConverters() {
    }

    public static final class Converter {
        private Converter() {
        }

        /** An NV21 preview frame of the given size, decoded through a JPEG of quality 50. */
        public static Bitmap toBitmap(byte[] data, int width, int height) {
            return CameraFocusTask.AfModeListener.yuvToBitmap(data, width, height);
        }
    }
}
