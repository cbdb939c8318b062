package o;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: told when a media
 * view has loaded its content or failed to.
 */
public interface MediaLoadListener {
    void onMediaLoaded();

    void onMediaLoadFailed();
}
