/*
 * Stateless listener event, shared through INSTANCE, that reports a timeout to a
 * Player.EventListener as a player error.
 */
package app;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoTimeoutException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class TimeoutErrorEvent implements ListenerSet.Event {
    public static final TimeoutErrorEvent INSTANCE = new TimeoutErrorEvent();

    private TimeoutErrorEvent() {
    }

    @Override // ListenerSet.Event
    public final void invoke(Object obj) {
        Player.EventListener listener = (Player.EventListener) obj;
        // Each invoke builds a fresh ExoTimeoutException and ExoPlaybackException, so every
        // listener receives its own exception objects.
        ExoTimeoutException timeoutException = new ExoTimeoutException(1);
        listener.onPlayerError(ExoPlaybackException.createForRenderer(timeoutException, null, -1, null, 4));
    }
}
