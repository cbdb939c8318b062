package o;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.SoundAnnotationData;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree's annotation
 * editing toolbar uses: a sound annotation and the sound data it carries.
 */
public class SoundAnnotationModel extends Annotation {
    public SoundAnnotationData soundData;

    public SoundAnnotationModel(int pageIndex, SoundAnnotationData soundData) {
        super(pageIndex);
        this.soundData = soundData;
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.SOUND;
    }
}
