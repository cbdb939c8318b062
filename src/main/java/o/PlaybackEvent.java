package o;

/**
 * The event that DeferredWrite hands a PlaybackListener.
 */
public class PlaybackEvent {
}
