package internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.util.HandlerWrapper;

/**
 * DEFAULT is created once and shared by every reference to it.
 */
public interface Clock {
    /** Default implementation of the {@code Clock}. */
    public static final Clock DEFAULT = new DefaultClock();

    /**
     * Returns a {@link HandlerWrapper} for the given {@link Looper} and callback.
     */
    HandlerWrapper create(Looper looper, Handler.Callback eventCallback);

    long getInterval();

    long getTimeout();
}
