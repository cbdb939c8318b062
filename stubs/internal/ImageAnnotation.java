package internal;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.pspdfkit.annotations.StampAnnotation;
import com.pspdfkit.utils.Size;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: a stamp that
 * shows an image, in a box on its page.
 */
public class ImageAnnotation extends StampAnnotation {
    private final Bitmap image;

    public ImageAnnotation(int pageIndex, RectF boundingBox, Bitmap image) {
        super(pageIndex);
        this.image = image;
        setBoundingBox(boundingBox);
    }

    public Bitmap getImage() {
        return image;
    }

    /** Resizes the box to the size, keeping its top-left corner (PDF's y axis grows upward). */
    public void setSize(Size size) {
        RectF box = getBoundingBox();
        float top = Math.max(box.top, box.bottom);
        setBoundingBox(new RectF(box.left, top, box.left + size.width, top - size.height));
    }
}
