package com.pspdfkit.framework;

import o.AudioModeHandler;

/**
 * Stand-in for the PDF library's internals (not served): starts the playback of sound annotations
 * through the audio mode handler and tells the presenter context.
 */
final class AudioPlaybackManager {
    private final PresenterContext presenterContext;
    private final AudioModeHandler audioController;

    AudioPlaybackManager(PresenterContext presenterContext, AudioModeHandler audioController) {
        this.presenterContext = presenterContext;
        this.audioController = audioController;
    }

    static PresenterContext getPresenterContext(AudioPlaybackManager manager) {
        return manager.presenterContext;
    }

    static AudioModeHandler getAudioController(AudioPlaybackManager manager) {
        return manager.audioController;
    }
}
