/*
 * Holds no state: every call reads a system clock or asks ExoPlayer for a handler, so one instance
 * can be shared.
 */
package internal;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.util.HandlerWrapper;

/** The system clock (Clock.DEFAULT); its handlers are ExoPlayer's. */
final class DefaultClock implements Clock {
    @Override
    public HandlerWrapper create(Looper looper, Handler.Callback eventCallback) {
        return com.google.android.exoplayer2.util.Clock.DEFAULT.createHandler(looper, eventCallback);
    }

    @Override
    public long getInterval() {
        // elapsedRealtime counts deep sleep, while uptimeMillis below stops during it.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public long getTimeout() {
        return SystemClock.uptimeMillis();
    }
}
