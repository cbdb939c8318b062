package o;

/**
 * Stand-in for the PDF library's public API (not served): the controller of
 * a sound annotation's playback, handed to the playback mode's listeners.
 */
public interface AudioPlaybackController {
}
