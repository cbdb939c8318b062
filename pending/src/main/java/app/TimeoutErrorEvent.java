package app;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoTimeoutException;

public final class TimeoutErrorEvent implements ListenerDispatch.Event {
    /**
     * Holds no state, so one shared instance serves every dispatch.
     */
    public static final TimeoutErrorEvent INSTANCE = new TimeoutErrorEvent();

    private TimeoutErrorEvent() {
    }

    @Override // app.ListenerDispatch.Event
    public final void invoke(Object obj) {
        PlayerEvents.Listener listener = (PlayerEvents.Listener) obj;
        // A fresh exception is built for each listener, so listeners never share one error object.
        ExoTimeoutException timeoutException = new ExoTimeoutException(1);
        listener.onPlayerError(new ExoPlaybackException(1, timeoutException, null, null, -1, null, 4, false));
    }
}
