/*
 * Callbacks for player loading, first rendered frame, metadata and mute changes.
 */
package o;

import java.util.Map;

public interface PlayerEventListener {
    void onLoadingChanged(boolean loading);

    void onRenderedFirstFrame();

    void onMetaData(Map<String, Object> metadata);

    void onMutedStateChanged(boolean mute);
}
