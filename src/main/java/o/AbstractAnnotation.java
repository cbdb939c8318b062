package o;

import android.graphics.RectF;

import com.pspdfkit.framework.AnnotationGeometry;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.h;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.y8;
import com.pspdfkit.utils.Size;
import com.pspdfkit.annotations.Annotation;

/**
 * Base for annotations whose minimum size depends on AnnotationGeometry.a; bounding-box changes are ignored unless
 * a subclass overrides onBoundingBoxChanged.
 */
public abstract class AbstractAnnotation extends Annotation {

    protected AbstractAnnotation(int pageIndex) {
        super(pageIndex);
    }

    protected AbstractAnnotation(y8 pdfDocument,
                                 NativeAnnotation nativeAnnotation) {
        super(pdfDocument, nativeAnnotation);
    }

    protected AbstractAnnotation(y8 pdfDocument, String resourceId, NativeAnnotation nativeAnnotation) {
        super(pdfDocument, nativeAnnotation);
    }

    protected AbstractAnnotation(h wrapper) {
        super(wrapper);
    }

    /**
     * Returns the minimum bounding size: at least {@link Annotation#MIN_SIZE} and at least twice
     * the extent reported for this annotation.
     */
    @Override
    public Size getMinimumSize() {
        float extent = AnnotationGeometry.a(this);
        // Each axis takes the larger value: an extent of 30 against a MIN_SIZE width of 32 gives
        // width 60.
        return new Size(Math.max(Annotation.MIN_SIZE.width, 2 * extent), Math.max(Annotation.MIN_SIZE.height, 2 * extent));
    }

    @Override
    public void onBoundingBoxChanged(RectF boundingBox, RectF originalBoundingBox) {
        MiscUtils.checkNotNull(boundingBox, "newBoundingBox");
        MiscUtils.checkNotNull(originalBoundingBox, "oldBoundingBox");
        // Do nothing here. Subclasses can override this.
    }
}
