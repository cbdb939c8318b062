package o;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

public final class BlurHelper {
    public static BlurHelper instance;
    public RenderScript renderScript;

    /**
     * The blurred result is 30% of the view's size in each direction. A 1000x600 view gives a
     * 300x180 bitmap. renderScript must be set before calling.
     */
    public final Bitmap blur(View view) throws IllegalArgumentException {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new IllegalArgumentException("View's width or height is 0");
        }
        Bitmap snapshot = Bitmap.createBitmap((int) (((float) view.getWidth()) * 0.3f), (int) (((float) view.getHeight()) * 0.3f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshot);
        Matrix matrix = new Matrix();
        matrix.preScale(0.3f, 0.3f);
        canvas.setMatrix(matrix);
        view.draw(canvas);
        if (snapshot.getWidth() <= 0 || snapshot.getHeight() <= 0) {
            throw new IllegalArgumentException("width and height must be > 0");
        }
        Allocation overlayAlloc = Allocation.createFromBitmap(this.renderScript, snapshot);
        Allocation outAlloc = Allocation.createTyped(this.renderScript, overlayAlloc.getType());
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(this.renderScript, Element.U8_4(this.renderScript));
        // 25 is the largest radius ScriptIntrinsicBlur accepts. Drawing into the small bitmap
        // first makes the blur cover a wider area of the view.
        theIntrinsic.setRadius(25.0f);
        theIntrinsic.setInput(overlayAlloc);
        theIntrinsic.forEach(outAlloc);
        // The snapshot bitmap is reused as the output. The allocations and script are destroyed
        // only after the copy back.
        outAlloc.copyTo(snapshot);
        overlayAlloc.destroy();
        outAlloc.destroy();
        theIntrinsic.destroy();
        return snapshot;
    }
}
