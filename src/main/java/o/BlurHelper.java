/*
 * Blurs screen content in two ways. blurInBackground moves to the UI thread, where a BlurTask
 * captures the activity and derives a scrim color in onPreExecute. The task then applies a
 * radius-20 stack blur and a dark overlay to that capture on a worker thread. It hands the bitmap
 * (null on failure) and the scrim color to the BlurCallback back on the UI thread. blur(view)
 * instead draws a view at 30% scale and blurs it synchronously with RenderScript's intrinsic blur,
 * using the renderScript field.
 */
package o;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

public final class BlurHelper {
    public static BlurHelper instance;
    /**
     * RenderScript context used by blur(view); it must be non-null before that method is called.
     */
    public RenderScript renderScript;

    /**
     * Semi-opaque dark gray (alpha 186 of 255) drawn over the blurred capture to darken it.
     */
    private static final int OVERLAY_COLOR = Color.argb(186, 28, 28, 28);

    public static void blurInBackground(final Activity activity, BlurCallback callback) {
        // AsyncTask has to be created and executed on the main thread, and onPreExecute runs on
        // the executing thread, so the screenshot is taken on the UI thread.
        activity.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                new BlurTask(activity, callback).execute();
            }
        });
    }

    static final class BlurTask extends AsyncTask<Void, Void, Void> {

        private final Activity activity;
        private final BlurCallback callback;
        /**
         * Starts as the capture and is blurred in place; it is set to null if blurring fails, so
         * the callback may receive null.
         */
        private Bitmap          blurredBitmap;
        private int scrimColor;

        public
        BlurTask(Activity activity, BlurCallback callback) {
            this.activity = activity;
            this.callback = callback;
            // Fallback scrim that onPreExecute replaces.
            this.scrimColor = Color.BLACK;
        }

        @Override
        protected final void
        onPreExecute() {
            // Runs on the UI thread before doInBackground; a null capture skips the blur entirely.
            this.blurredBitmap = ActivityScreenshots.capture(this.activity, 2, 2, true);

            // Scaling to 1x1 without filtering samples a single pixel of the capture; with no
            // capture, black is used.
            int topRightPixel = this.blurredBitmap != null ? Bitmap.createScaledBitmap(this.blurredBitmap, 1, 1, false).getPixel(0, 0) : Color.BLACK;
            float[] hsv = new float[3];
            Color.colorToHSV(topRightPixel, hsv);
            // Keeps hue and saturation but forces brightness to 0.3 and alpha to (int)(255 * 0.95)
            // = 242, giving a dark scrim tinted like the sampled pixel; black input gives a dark
            // gray.
            hsv[2] = 0.3f;
            this.scrimColor = Color.HSVToColor((int) (255 * 0.95f), hsv);
        }

        @Override
        protected final Void
        doInBackground(Void[] params) {
            Bitmap bitmap = this.blurredBitmap;
            if (bitmap != null) {
                // An out-of-bounds index or out-of-memory error during the blur discards the
                // bitmap instead of crashing; the scrim color is still delivered.
                try {
                            int bitmapWidth = bitmap.getWidth();
                            int bitmapHeight = bitmap.getHeight();
                            // Each pass weights a window of 2*radius+1 = 41 pixels by
                            // radius+1-|k|, i.e. 1, 2, ..., 21, ..., 2, 1.
                            int radius = 20;
                            // ARGB ints of the capture; the vertical pass overwrites them with the
                            // final colors before they are written back.
                            int[] pixels = new int[bitmapWidth * bitmapHeight];
                            bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                            int widthMinusOne = bitmapWidth - 1;
                            int heightMinusOne = bitmapHeight - 1;
                            int bitmapArea = bitmapWidth * bitmapHeight;
                            // Per-channel results of the horizontal pass, read by the vertical
                            // pass.
                            int[] r = new int[bitmapArea];
                            int[] g = new int[bitmapArea];
                            int[] b = new int[bitmapArea];
                            int divisor = radius * 2 + 1;
                            // Sum of the weights: ((41+1)>>1)^2 = 21*21 = 441. The table dv maps a
                            // weighted sum to its average, and the largest possible sum, 255*441,
                            // stays under its length 256*441. Example: a uniform window of value
                            // 100 sums to 44100, and dv[44100] = 100.
                            int divsum = ((divisor + 1) >> 1) * ((divisor + 1) >> 1);
                            // Sized for both passes: it holds clamped column indices in the first
                            // pass and clamped row offsets in the second.
                            int[] vmin = new int[Math.max(bitmapWidth, bitmapHeight)];
                            int[] dv = new int[256 * divsum];
                            for (int i = 0; i < dv.length; i++) {
                                dv[i] = i / divsum;
                            }
                            // Circular buffer of the 41 RGB triples in the current window;
                            // stackpointer marks the center entry.
                            int[][] stack = new int[divisor][3];
                            // yi walks every pixel in row-major order; yw is the start index of
                            // the current row.
                            int yi = 0;
                            int yw = 0;
                            for (int y = 0; y < bitmapHeight; ++y) {
                                int rinsum = 0;
                                int ginsum = 0;
                                int binsum = 0;
                                int routsum = 0;
                                int goutsum = 0;
                                int boutsum = 0;
                                int rsum = 0;
                                int gsum = 0;
                                int bsum = 0;
                                // Fills the window for x = 0: positions left of the row repeat
                                // pixel 0, and the min clamps to the last column for rows narrower
                                // than the radius.
                                for (int k = -radius; k <= radius; ++k) {
                                    int p = pixels[yi + Math.min(widthMinusOne, Math.max(k, 0))];
                                    int[] sir = stack[k + radius];
                                    sir[0] = (p >> 16) & 0xff;
                                    sir[1] = (p >> 8) & 0xff;
                                    sir[2] = p & 0xff;
                                    int rbs = radius + 1 - Math.abs(k);
                                    rsum += sir[0] * rbs;
                                    gsum += sir[1] * rbs;
                                    bsum += sir[2] * rbs;
                                    // Right-half pixels go into the in-sums, and the center and
                                    // left half go into the out-sums; rsum keeps the weighted
                                    // total.
                                    if (k > 0) {
                                        rinsum += sir[0];
                                        ginsum += sir[1];
                                        binsum += sir[2];
                                    } else {
                                        routsum += sir[0];
                                        goutsum += sir[1];
                                        boutsum += sir[2];
                                    }
                                }
                                int stackpointer = radius;
                                for (int x = 0; x < bitmapWidth; ++x) {
                                    r[yi] = dv[rsum];
                                    g[yi] = dv[gsum];
                                    b[yi] = dv[bsum];
                                    // Moving one pixel right lowers every left-half weight by one,
                                    // so the out-sum is subtracted.
                                    rsum -= routsum;
                                    gsum -= goutsum;
                                    bsum -= boutsum;
                                    // This slot holds the leftmost pixel, which leaves the window;
                                    // the slot is reused for the entering pixel.
                                    int[] sir = stack[(stackpointer - radius + divisor) % divisor];
                                    routsum -= sir[0];
                                    goutsum -= sir[1];
                                    boutsum -= sir[2];
                                    // The entering column x+radius+1, clamped to the last column,
                                    // is the same for every row, so it is cached on the first row.
                                    if (y == 0) {
                                        vmin[x] = Math.min(x + radius + 1, widthMinusOne);
                                    }
                                    int p = pixels[yw + vmin[x]];
                                    sir[0] = (p >> 16) & 0xff;
                                    sir[1] = (p >> 8) & 0xff;
                                    sir[2] = p & 0xff;
                                    rinsum += sir[0];
                                    ginsum += sir[1];
                                    binsum += sir[2];
                                    // Every right-half weight rises by one, including the new
                                    // pixel at weight 1.
                                    rsum += rinsum;
                                    gsum += ginsum;
                                    bsum += binsum;
                                    // The next pixel becomes the center and moves from the in-sums
                                    // to the out-sums.
                                    stackpointer = (stackpointer + 1) % divisor;
                                    sir = stack[(stackpointer) % divisor];
                                    routsum += sir[0];
                                    goutsum += sir[1];
                                    boutsum += sir[2];
                                    rinsum -= sir[0];
                                    ginsum -= sir[1];
                                    binsum -= sir[2];
                                    // Consecutive rows are contiguous in the arrays, so yi simply
                                    // keeps counting.
                                    ++yi;
                                }
                                yw += bitmapWidth;
                            }
                            // Vertical pass: the same sliding window runs down each column,
                            // reading the horizontal results and writing the final pixels.
                            for (int x = 0; x < bitmapWidth; ++x) {
                                int rinsum = 0;
                                int ginsum = 0;
                                int binsum = 0;
                                int routsum = 0;
                                int goutsum = 0;
                                int boutsum = 0;
                                int rsum = 0;
                                int gsum = 0;
                                int bsum = 0;
                                // yp is the offset of row k; max(0, yp) repeats row 0 for
                                // positions above the top.
                                int yp = -radius * bitmapWidth;
                                for (int k = -radius; k <= radius; ++k) {
                                    yi = Math.max(0, yp) + x;
                                    int[] sir = stack[k + radius];
                                    sir[0] = r[yi];
                                    sir[1] = g[yi];
                                    sir[2] = b[yi];
                                    int rbs = radius + 1 - Math.abs(k);
                                    rsum += r[yi] * rbs;
                                    gsum += g[yi] * rbs;
                                    bsum += b[yi] * rbs;
                                    if (k > 0) {
                                        rinsum += sir[0];
                                        ginsum += sir[1];
                                        binsum += sir[2];
                                    } else {
                                        routsum += sir[0];
                                        goutsum += sir[1];
                                        boutsum += sir[2];
                                    }
                                    // yp stops advancing at the last row, so in short images
                                    // positions below the bottom repeat that row; e.g. with height
                                    // 10, k from 9 to 20 all read row 9.
                                    if (k < heightMinusOne) {
                                        yp += bitmapWidth;
                                    }
                                }
                                yi = x;
                                int stackpointer = radius;
                                for (int y = 0; y < bitmapHeight; ++y) {
                                    // Writes the averaged color with alpha forced to 255.
                                    pixels[yi] = 0xff000000 | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                                    rsum -= routsum;
                                    gsum -= goutsum;
                                    bsum -= boutsum;
                                    int[] sir = stack[((stackpointer - radius + divisor) % divisor)];
                                    routsum -= sir[0];
                                    goutsum -= sir[1];
                                    boutsum -= sir[2];
                                    // Cached once, in the first column, as a pixel offset (clamped
                                    // row times width).
                                    if (x == 0) {
                                        vmin[y] = Math.min(y + radius + 1, heightMinusOne) * bitmapWidth;
                                    }
                                    int p = x + vmin[y];
                                    sir[0] = r[p];
                                    sir[1] = g[p];
                                    sir[2] = b[p];
                                    rinsum += sir[0];
                                    ginsum += sir[1];
                                    binsum += sir[2];
                                    rsum += rinsum;
                                    gsum += ginsum;
                                    bsum += binsum;
                                    stackpointer = (stackpointer + 1) % divisor;
                                    sir = stack[stackpointer];
                                    routsum += sir[0];
                                    goutsum += sir[1];
                                    boutsum += sir[2];
                                    rinsum -= sir[0];
                                    ginsum -= sir[1];
                                    binsum -= sir[2];
                                    // Steps down one row in the same column.
                                    yi += bitmapWidth;
                                }
                            }
                            bitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                    // SRC_ATOP draws the overlay color only where the bitmap has alpha; after the
                    // blur every pixel is opaque, so the whole bitmap is darkened.
                    Bitmap overlay = this.blurredBitmap;
                    new Canvas(overlay).drawColor(OVERLAY_COLOR, PorterDuff.Mode.SRC_ATOP);
                } catch (ArrayIndexOutOfBoundsException | OutOfMemoryError exception) {
                    // Blurring failed, continue without a bitmap.
                    this.blurredBitmap = null;
                }
            }
            return null;
        }

        @Override
        protected final void
        onPostExecute(Void result) {
            // Runs on the UI thread; blurredBitmap is null if the capture or the blur failed.
            this.callback.onBlurred(this.blurredBitmap, this.scrimColor);
        }
    }

    /**
     * Synchronous RenderScript blur of a view; it requires renderScript to be set and the view to
     * have a nonzero size, otherwise it throws IllegalArgumentException.
     */
    public final Bitmap blur(View view) throws IllegalArgumentException {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new IllegalArgumentException("View's width or height is 0");
        }
        // The snapshot is 30% of the view size, e.g. a 1000x600 view gives 300x180, which cuts the
        // blur cost. The matrix below scales drawing by the same factor so that the whole view
        // fits.
        Bitmap snapshot = Bitmap.createBitmap((int) (((float) view.getWidth()) * 0.3f), (int) (((float) view.getHeight()) * 0.3f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshot);
        Matrix matrix = new Matrix();
        matrix.preScale(0.3f, 0.3f);
        canvas.setMatrix(matrix);
        view.draw(canvas);
        if (snapshot.getWidth() <= 0 || snapshot.getHeight() <= 0) {
            throw new IllegalArgumentException("width and height must be > 0");
        }
        // The output allocation shares the input's type, and U8_4 matches the ARGB_8888 layout.
        Allocation overlayAlloc = Allocation.createFromBitmap(this.renderScript, snapshot);
        Allocation outAlloc = Allocation.createTyped(this.renderScript, overlayAlloc.getType());
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(this.renderScript, Element.U8_4(this.renderScript));
        // 25 is the largest radius ScriptIntrinsicBlur accepts; because the snapshot is scaled
        // down, the blur looks wider relative to the view.
        theIntrinsic.setRadius(25.0f);
        theIntrinsic.setInput(overlayAlloc);
        theIntrinsic.forEach(outAlloc);
        // Copies the result back into the snapshot, then destroys the native allocations and the
        // script, since none of them is reused.
        outAlloc.copyTo(snapshot);
        overlayAlloc.destroy();
        outAlloc.destroy();
        theIntrinsic.destroy();
        return snapshot;
    }

    /**
     * Receives the blurred capture, which may be null, and the scrim color derived from it.
     */
    public interface BlurCallback {
        void onBlurred(Bitmap blurred, int scrimColor);
    }

}
