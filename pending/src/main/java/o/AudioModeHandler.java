package o;

/**
 * Check canPlay or canRecord before entering the matching mode.
 */
public interface AudioModeHandler extends ModeController {
    boolean canPlay(AudioTarget target);

    boolean canRecord(AudioTarget target);

    void enterAudioPlaybackMode(AudioTarget target);

    void enterAudioRecordingMode(AudioTarget target);

    void exitActiveAudioMode();
}
