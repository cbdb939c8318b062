package o;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.o3;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree's annotation
 * editing toolbar uses: a sound annotation and the sound data it carries.
 */
public class SoundAnnotationModel extends Annotation {
    public o3 soundData;

    public SoundAnnotationModel(int pageIndex, o3 soundData) {
        super(pageIndex);
        this.soundData = soundData;
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.SOUND;
    }
}
