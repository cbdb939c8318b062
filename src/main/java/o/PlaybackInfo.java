package o;

/**
 * The details that PlaybackListener.onAudioUnderrun receives.
 */
public class PlaybackInfo {
}
