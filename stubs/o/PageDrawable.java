package o;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: a drawable put over
 * a page by a drawable provider (o.DrawableProvider). The page view hands it the matrix from PDF
 * points to view pixels whenever the page moves or zooms; subclasses place their bounds from it.
 * A page render carries the page's drawables as its listeners (internal.PreviewListener).
 */
public abstract class PageDrawable extends Drawable implements internal.PreviewListener {
    private final Matrix transformation = new Matrix();

    /** Takes the page's PDF-to-view matrix. */
    public void updateTransformation(Matrix matrix) {
        transformation.set(matrix);
    }

    /** The last PDF-to-view matrix the page view handed on. */
    public Matrix getTransformation() {
        return transformation;
    }
}
