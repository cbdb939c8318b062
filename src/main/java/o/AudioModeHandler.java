/*
 * Declares play and record checks for a sound annotation, entry into playback or recording mode
 * for it, and exit.
 */
package o;

public interface AudioModeHandler extends com.pspdfkit.framework.AudioModeManager {
    boolean canPlay(SoundAnnotationModel target);

    boolean canRecord(SoundAnnotationModel target);

    void enterAudioPlaybackMode(SoundAnnotationModel target);

    void enterAudioRecordingMode(SoundAnnotationModel target);

    void exitActiveAudioMode();
}
