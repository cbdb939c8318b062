package o;

/**
 * Controls playback of a media item.
 */
public interface VideoPlaybackController {

    /**
     * Starts playing or resumes the video.
     */
    void resume();

    /**
     * Pauses current video playback.
     */
    void pause();

    /**
     * Can be used to check if the video controller is resumed.
     *
     * @return <code>true</code> if video controller is resumed.
     */
    boolean isResumed();

    /**
     * Makes the video player to skip to given point.
     *
     * @param milliseconds position in the video to skip to in milliseconds.
     */
    void seekTo(int milliseconds);

    /**
     * Toggles video playback.
     */
    void toggle();

    /**
     * Checks if the player is ready.
     *
     * @return <code>true</code> if player is ready, <code>false</code> otherwise.
     */
    boolean isReady();

    /**
     * Returns duration of the current media item.
     */
    int getDuration();

    /**
     * Returns current video player position.
     *
     * @return Current video player position.
     */
    int getCurrentPosition();

    /**
     * Add listener which reports audio-playback changes.
     */
    void addAudioPlaybackListener(AudioPlaybackListener listener);

    /**
     * Remove audio-playback change listener.
     */
    void removeAudioPlaybackListener(AudioPlaybackListener listener);

    /**
     * Exit audio-playback mode.
     */
    void exitAudioPlaybackMode();

    /**
     * Returns video player audio manager.
     */
    AudioModeHandler getAudioModeManager();

    /**
     * Interface used for reporting audio-playback state changes.
     */
    public interface AudioPlaybackListener {
        /**
         * Invoked when video controller audio-playback state has been changed.
         */
        void onAudioPlaybackStateChanged();

        /**
         * Invoked when audio-playback element is showed to the user.
         */
        void onAudioPlaybackElementShown();

        /**
         * Invoked when audio-playback element is hidden from the user.
         */
        void onAudioPlaybackElementHidden();

        /**
         * Invoked when video controller exited audio-playback mode.
         */
        void onExitedAudioPlaybackMode();

        /**
         * Invoked when video controller entered audio-playback mode.
         */
        void onEnteredAudioPlaybackMode();
    }
}
