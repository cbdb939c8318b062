/*
 * An RxJava Action that, when run, posts a SoundAnnotationState for the stored audio path on the
 * manager's presenter context and then, only if the flag is set, puts the manager's audio
 * controller into playback mode for that path.
 */
package com.pspdfkit.framework;

import io.reactivex.functions.Action;
import shared.AudioPath;

final class AudioPlaybackStartTask implements Action {
    final AudioPlaybackManager audioPlaybackManager;
    final AudioPath audioPath;
    final boolean enterPlaybackMode;

    AudioPlaybackStartTask(AudioPlaybackManager audioPlaybackManager, AudioPath audioPath, boolean enterPlaybackMode) {
        this.audioPlaybackManager = audioPlaybackManager;
        this.audioPath = audioPath;
        this.enterPlaybackMode = enterPlaybackMode;
    }

    @Override public final void run() {
        PresenterContext presenterContext = AudioPlaybackManager.getPresenterContext(this.audioPlaybackManager);
        ((SimpleEventBus) presenterContext).post(new SoundAnnotationState(this.audioPath));
        // The state event is posted first, so listeners see it before playback mode starts.
        if (this.enterPlaybackMode) {
            AudioPlaybackManager.getAudioController(this.audioPlaybackManager).enterAudioPlaybackMode(this.audioPath);
        }
    }
}
