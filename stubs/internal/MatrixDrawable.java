package internal;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the PDF library's internals (not served): a drawable that draws its content through
 * a transform matrix, which com.pspdfkit.framework.FlippedDrawableWrapper sets on each bounds change.
 * Called members only; the drawing itself is the subclass's.
 */
public abstract class MatrixDrawable extends Drawable {
    public abstract void setTransformMatrix(Matrix matrix);
}
