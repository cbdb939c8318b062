/*
 * Keeps callers in two places: callers is a list in order of preparation, and enabledCallers is
 * the set now enabled. The four public methods call each internal hook only at a transition.
 * prepareInternal runs for the first caller, enableInternal when the enabled set goes from empty
 * to non-empty, disableInternal when it empties, and releaseInternal when the last caller leaves.
 * The listener lists are copy-on-write, so any iteration already in progress keeps seeing the old
 * contents.
 */
package app;

import android.os.Handler;

import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The base of app.RequestTracker: it keeps the source's load and session listeners, prepares it
 * for its first caller, enables it while any caller has it enabled and releases it with its last
 * caller.
 */
public abstract class BaseSource implements Source {
    /**
     * Because this is a list, a caller prepared twice appears twice and needs two releases before
     * releaseInternal runs.
     */
    private final ArrayList<Caller> callers = new ArrayList<>();
    private final HashSet<Caller> enabledCallers = new HashSet<>();
    protected final LoadEventListener.Dispatcher eventDispatcher =
            new LoadEventListener.Dispatcher(new CopyOnWriteArrayList<>(), 0, null, 0L);
    protected final SessionEventListener.Dispatcher sessionDispatcher =
            new SessionEventListener.Dispatcher(new CopyOnWriteArrayList<>(), 0, null);

    public abstract void prepareInternal(TransferListener transferListener);

    protected abstract void enableInternal();

    protected abstract void disableInternal();

    public abstract void releaseInternal();

    protected final boolean isEnabled() {
        return !enabledCallers.isEmpty();
    }

    @Override
    public final void addLoadListener(Handler handler, LoadEventListener listener) {
        eventDispatcher.listeners.add(new ListenerEntry<>(handler, listener));
    }

    @Override
    public final void removeLoadListener(LoadEventListener listener) {
        // Matches by identity and removes every entry for that listener, whatever its handler.
        eventDispatcher.listeners.removeIf(entry -> entry.listener == listener);
    }

    @Override
    public final void addSessionListener(Handler handler, SessionEventListener listener) {
        sessionDispatcher.listeners.add(new ListenerEntry<>(handler, listener));
    }

    @Override
    public final void removeSessionListener(SessionEventListener listener) {
        sessionDispatcher.listeners.removeIf(entry -> entry.listener == listener);
    }

    @Override
    public final void prepare(Caller caller, TransferListener transferListener) {
        // This is read before the caller is added, to tell whether this prepare turns the source
        // on.
        boolean wasDisabled = enabledCallers.isEmpty();
        callers.add(caller);
        enabledCallers.add(caller);
        // The first caller gets prepareInternal and not enableInternal, while a later caller
        // arriving after all the others were disabled gets enableInternal.
        if (callers.size() == 1) {
            prepareInternal(transferListener);
        } else if (wasDisabled) {
            enableInternal();
        }
    }

    @Override
    public final void enable(Caller caller) {
        boolean wasDisabled = enabledCallers.isEmpty();
        enabledCallers.add(caller);
        if (wasDisabled) {
            enableInternal();
        }
    }

    @Override
    public final void disable(Caller caller) {
        // remove returns false for a caller that is not enabled, so a repeated disable does not
        // call disableInternal again.
        if (enabledCallers.remove(caller) && enabledCallers.isEmpty()) {
            disableInternal();
        }
    }

    @Override
    public final void release(Caller caller) {
        callers.remove(caller);
        if (callers.isEmpty()) {
            // The set is cleared without calling disableInternal, so releaseInternal is the only
            // hook the last caller triggers.
            enabledCallers.clear();
            releaseInternal();
        } else {
            // If this caller was the last enabled one, its disable still turns the source off.
            disable(caller);
        }
    }

    /** A listener with the handler its events are posted on. */
    static final class ListenerEntry<L> {
        final Handler handler;
        final L listener;

        ListenerEntry(Handler handler, L listener) {
            this.handler = handler;
            this.listener = listener;
        }
    }
}
