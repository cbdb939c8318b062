package o;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree's annotation
 * editing toolbar uses: a file annotation and the bytes of the file embedded in it.
 */
public class FileAnnotationModel extends Annotation {
    private final byte[] embeddedFile;

    public FileAnnotationModel(int pageIndex, byte[] embeddedFile) {
        super(pageIndex);
        this.embeddedFile = embeddedFile;
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.FILE;
    }

    /** The embedded file's bytes, or null when the annotation holds none. */
    public byte[] getEmbeddedFile() {
        return embeddedFile;
    }
}
