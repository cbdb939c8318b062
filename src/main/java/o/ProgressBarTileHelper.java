/*
 * Finds and caches the first bitmap in a progress bar's progress drawable. It searches nested
 * layer drawables depth-first. getSampleTile gives null until loadFromAttributes has run, and also
 * when no bitmap is found.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Keeps the bitmap tile of a progress bar's drawable, which o.CustomRatingBar measures its stars
 * by.
 */
final class ProgressBarTileHelper {
    private final ProgressBar view;
    private Bitmap sampleTile;

    ProgressBarTileHelper(ProgressBar view) {
        this.view = view;
    }

    void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        sampleTile = tileOf(view.getProgressDrawable());
    }

    Bitmap getSampleTile() {
        return sampleTile;
    }

    /**
     * A BitmapDrawable yields its bitmap, and a LayerDrawable yields the first non-null result
     * over its layers in index order; anything else yields null. For example, layers [shape,
     * bitmap] give the bitmap.
     */
    private static Bitmap tileOf(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                Bitmap tile = tileOf(layers.getDrawable(i));
                if (tile != null) {
                    return tile;
                }
            }
        }
        return null;
    }
}
