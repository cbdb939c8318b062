package o;

import android.os.Handler;

/**
 * Builds a set of touch helpers tied to this handler and these listeners.
 */
public interface TouchHelperFactory {
    TouchHelper[] createTouchHelpers(Handler handler, PrimaryListener primaryListener, PlaybackListener playbackListener, OutputListener outputListener, DataListener dataListener);
}
