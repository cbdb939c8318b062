/*
 * Settings contract exposing an audio recording time limit and a sample rate.
 */
package core;

public interface AudioRecordingSettings extends Settings {
    int getAudioRecordingTimeLimit();

    int getRecordingSampleRate();

    public interface Builder extends Settings.Builder<Builder> {
    }
}
