package shared;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: an annotation
 * that carries custom data for the app (an int under property 8001, a string under 8002 and a
 * boolean under 8003).
 */
public abstract class ExtensibleAnnotation extends Annotation {
    protected ExtensibleAnnotation(int pageIndex) {
        super(pageIndex);
    }
}
