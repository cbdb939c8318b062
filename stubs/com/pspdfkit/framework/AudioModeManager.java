package com.pspdfkit.framework;

import o._loadMore;

/**
 * Stand-in for the PDF library's public API (not served): where listeners register to hear when
 * the audio playback or recording mode of a sound annotation starts, changes or ends.
 */
public interface AudioModeManager {
    void addAudioPlaybackModeChangeListener(_loadMore.AudioAttributesCompatParcelizer listener);

    void removeAudioPlaybackModeChangeListener(_loadMore.AudioAttributesCompatParcelizer listener);

    void addAudioRecordingModeChangeListener(_loadMore.read listener);

    void removeAudioRecordingModeChangeListener(_loadMore.read listener);
}
