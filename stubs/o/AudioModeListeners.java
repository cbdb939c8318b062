package o;

/**
 * Stand-in for the PDF library's public API (not served): the listeners of
 * the audio modes, for playback and for recording.
 */
public interface AudioModeListeners {
    interface AudioPlaybackModeChangeListener {
        void onEnterAudioPlaybackMode(AudioPlaybackController controller);

        void onChangeAudioPlaybackMode(AudioPlaybackController controller);

        void onExitAudioPlaybackMode(AudioPlaybackController controller);
    }

    interface read {
        void onEnterAudioRecordingMode(AudioRecordingController controller);

        void onChangeAudioRecordingMode(AudioRecordingController controller);

        void onExitAudioRecordingMode(AudioRecordingController controller);
    }
}
