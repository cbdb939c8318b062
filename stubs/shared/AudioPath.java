package shared;

import com.pspdfkit.framework.SoundAnnotationData;
import o.SoundAnnotationModel;

/**
 * Stand-in for the PDF library's public API (not served), under the name the audio playback task
 * uses: a sound annotation.
 */
public class AudioPath extends SoundAnnotationModel {
    public AudioPath(int pageIndex, SoundAnnotationData soundData) {
        super(pageIndex, soundData);
    }
}
