package o;

import android.graphics.Bitmap;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree's annotation
 * editing toolbar uses: a stamp annotation, which may show an image.
 */
public class StampAnnotationModel extends Annotation {
    private final Bitmap image;

    public StampAnnotationModel(int pageIndex, Bitmap image) {
        super(pageIndex);
        this.image = image;
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.STAMP;
    }

    public boolean hasImage() {
        return image != null;
    }
}
