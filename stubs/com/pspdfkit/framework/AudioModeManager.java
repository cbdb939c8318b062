package com.pspdfkit.framework;

import o.AudioModeListeners;

/**
 * Stand-in for the PDF library's public API (not served): where listeners register to hear when
 * the audio playback or recording mode of a sound annotation starts, changes or ends.
 */
public interface AudioModeManager {
    void addAudioPlaybackModeChangeListener(AudioModeListeners.AudioPlaybackModeChangeListener listener);

    void removeAudioPlaybackModeChangeListener(AudioModeListeners.AudioPlaybackModeChangeListener listener);

    void addAudioRecordingModeChangeListener(AudioModeListeners.read listener);

    void removeAudioRecordingModeChangeListener(AudioModeListeners.read listener);
}
