package o;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: the controller of
 * a sound annotation's playback, handed to the playback mode's listeners.
 */
public interface _loadMoreGuaranteed {
}
