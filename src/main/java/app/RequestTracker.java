/*
 * Tracks a set of child sources keyed by T, wiring each one to this source so that its info
 * reaches handleRequest and its load and session events are re-sent through this source's own
 * dispatchers. prepareInternal must run before add, since add needs the handler and transfer
 * listener stored there. Each child gets a caller and a Listener that add registers and that
 * remove or releaseInternal unregister. Enabling, disabling, pending-error checks and release are
 * fanned out to every tracked child.
 */
package app;

import android.os.Handler;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import o.LoadInfo;

public abstract class RequestTracker<T> extends BaseSource {
    /**
     * Holds at most one entry per key, because add rejects a key that is already present.
     */
    private final HashMap<T, Entry<T>> entries = new HashMap<>();
    /**
     * Both this and the handler stay null until prepareInternal runs, and add relies on them.
     */
    private TransferListener callback;
    private Handler handler;

    /**
     * Expects a key not yet tracked: a duplicate throws IllegalArgumentException and leaves the
     * existing entry untouched.
     */
    public final void add(T key, final Source holder) {
        if (!entries.containsKey(key)) {
            // Captures the key so that info reported by this child reaches handleRequest tagged
            // with the right key. The same caller object is stored in the entry so that later
            // enable, disable and release calls refer to this child's registration.
            final Source.Caller callbackRef = (producer, movedData) -> {
                handleRequest(key, producer, movedData);
            };
            Listener listener = new Listener(key);
            entries.put(key, new Entry<>(holder, callbackRef, listener));
            // Listeners are attached before prepare, so any event the child raises while preparing
            // is already forwarded. requireNonNull throws NullPointerException if prepareInternal
            // has not run yet.
            holder.addLoadListener(Objects.requireNonNull(handler), listener);
            holder.addSessionListener(Objects.requireNonNull(handler), listener);
            holder.prepare(callbackRef, callback);
            // A child added while this source is disabled is disabled straight after prepare,
            // keeping it in step with the tracker.
            if (!isEnabled()) {
                holder.disable(callbackRef);
            }
            return;
        }
        throw new IllegalArgumentException();
    }

    public final void remove(T key) {
        // An unknown key makes requireNonNull throw NullPointerException. The entry leaves the map
        // before the child is released and its listeners are detached, undoing what add set up.
        Entry<T> removed = (Entry) Objects.requireNonNull(entries.remove(key));
        removed.holder.release(removed.callback);
        removed.holder.removeLoadListener(removed.listener);
        removed.holder.removeSessionListener(removed.listener);
    }

    @Override
    public void prepareInternal(TransferListener transferListener) {
        this.callback = transferListener;
        // Child listener callbacks registered in add are delivered on this handler, which uses the
        // current thread's looper or else the main looper.
        this.handler = Util.createHandlerForCurrentOrMainLooper();
    }

    @Override
    public void throwPendingError() throws IOException {
        // Stops at the first child that throws, so that error propagates and later children are
        // not checked.
        Iterator<Entry<T>> it = this.entries.values().iterator();
        while (it.hasNext()) {
            it.next().holder.throwPendingError();
        }
    }

    @Override
    protected final void enableInternal() {
        // Uses each child's stored caller, the same one it was prepared with in add.
        for (Entry<T> entry : this.entries.values()) {
            entry.holder.enable(entry.callback);
        }
    }

    @Override
    protected final void disableInternal() {
        for (Entry<T> entry : this.entries.values()) {
            entry.holder.disable(entry.callback);
        }
    }

    @Override
    public void releaseInternal() {
        // Each child is released and detached inside the loop, and the map is cleared only
        // afterwards, because removing entries while iterating its values would fail.
        for (Entry<T> entry : this.entries.values()) {
            entry.holder.release(entry.callback);
            entry.holder.removeLoadListener(entry.listener);
            entry.holder.removeSessionListener(entry.listener);
        }
        this.entries.clear();
    }

    // Maps a child's period id; returning null drops the child's event.
    protected Source.PeriodId mapPeriodId(T contentId, Source.PeriodId mediaPeriodId) {
        // By default ids pass through unchanged, so no child event is dropped.
        return mediaPeriodId;
    }

    // Called when a tracked child source reports new info.
    protected abstract void handleRequest(T key, Source source, Timeline info);

    /**
     * Keeps together what add registered for one child so it can be undone exactly.
     */
    static final class Entry<T> {
        public final RequestTracker<T>.Listener listener;
        public final Source.Caller callback;
        public final Source holder;

        public Entry(Source mediaSource, Source.Caller caller, RequestTracker<T>.Listener listener) {
            this.holder = mediaSource;
            this.callback = caller;
            this.listener = listener;
        }
    }

    /**
     * Rewrites each child event for this source by mapping the period id per key and re-sending it
     * through the tracker's listener lists.
     */
    final class Listener implements LoadEventListener, SessionEventListener {
        private final T key;
        private LoadEventListener.Dispatcher pending;
        private RequestTracker tracker;
        private SessionEventListener.Dispatcher state;

        public Listener(T key) {
            this.tracker = RequestTracker.this;
            // Starts at window 0 with no period id and a zero offset; the first event for another
            // window or period replaces this in matches.
            this.pending = new LoadEventListener.Dispatcher(RequestTracker.this.eventDispatcher.listeners, 0, null, 0L);
            this.state = new SessionEventListener.Dispatcher(RequestTracker.this.sessionDispatcher.listeners, 0, null);
            this.key = key;
        }

        @Override
        public final void onLoadStarted(int windowIndex, Source.PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData) {
            // Every handler below follows this pattern and forwards only when matches accepts the
            // event, after it has possibly swapped the dispatcher.
            if (matches(windowIndex, mediaPeriodId)) {
                this.pending.loadStarted(loadEventInfo, snapshot(mediaLoadData));
            }
        }

        @Override
        public final void onLoadCompleted(int windowIndex, Source.PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData) {
            if (matches(windowIndex, mediaPeriodId)) {
                this.pending.loadCompleted(loadEventInfo, snapshot(mediaLoadData));
            }
        }

        @Override
        public final void onLoadCanceled(int windowIndex, Source.PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData) {
            if (matches(windowIndex, mediaPeriodId)) {
                this.pending.loadCanceled(loadEventInfo, snapshot(mediaLoadData));
            }
        }

        @Override
        public final void onLoadError(int windowIndex, Source.PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData, IOException error, boolean wasCanceled) {
            if (matches(windowIndex, mediaPeriodId)) {
                this.pending.loadError(loadEventInfo, snapshot(mediaLoadData), error, wasCanceled);
            }
        }

        @Override
        public final void onDataDiscarded(int windowIndex, Source.PeriodId mediaPeriodId, LoadData mediaLoadData) {
            if (matches(windowIndex, mediaPeriodId)) {
                this.pending.dataDiscarded(snapshot(mediaLoadData));
            }
        }

        @Override
        public final void onFormatChanged(int windowIndex, Source.PeriodId mediaPeriodId, LoadData mediaLoadData) {
            if (matches(windowIndex, mediaPeriodId)) {
                this.pending.formatChanged(snapshot(mediaLoadData));
            }
        }

        @Override
        public final void onSessionAcquired(int windowIndex, Source.PeriodId mediaPeriodId, int mode) {
            if (matches(windowIndex, mediaPeriodId)) {
                this.state.acquired(mode);
            }
        }

        @Override
        public final void onSessionLoaded(int windowIndex, Source.PeriodId mediaPeriodId) {
            if (matches(windowIndex, mediaPeriodId)) {
                this.state.loaded();
            }
        }

        @Override
        public final void onSessionError(int windowIndex, Source.PeriodId mediaPeriodId, Exception error) {
            if (matches(windowIndex, mediaPeriodId)) {
                this.state.error(error);
            }
        }

        @Override
        public final void onSessionRestored(int windowIndex, Source.PeriodId mediaPeriodId) {
            if (matches(windowIndex, mediaPeriodId)) {
                this.state.restored();
            }
        }

        @Override
        public final void onSessionRemoved(int windowIndex, Source.PeriodId mediaPeriodId) {
            if (matches(windowIndex, mediaPeriodId)) {
                this.state.removed();
            }
        }

        @Override
        public final void onSessionReleased(int windowIndex, Source.PeriodId mediaPeriodId) {
            if (matches(windowIndex, mediaPeriodId)) {
                this.state.released();
            }
        }

        // Maps the period id through the tracker and refreshes both dispatchers; false drops the event.
        private boolean matches(int windowIndex, Source.PeriodId mediaPeriodId) {
            Source.PeriodId newMediaPeriodId;
            // A null period id is forwarded as null without calling mapPeriodId; a non-null one is
            // mapped, and a null mapping drops the event.
            if (mediaPeriodId != null) {
                newMediaPeriodId = this.tracker.mapPeriodId(this.key, mediaPeriodId);
                if (newMediaPeriodId == null) {
                    return false;
                }
            } else {
                newMediaPeriodId = null;
            }
            // Rebuilt only when the window index or mapped id changes. For example, after the
            // initial state (0, null), an event for window 0 whose id maps to P creates a
            // dispatcher for (0, P), and later events with those same values reuse it.
            if (!(this.pending.windowIndex == windowIndex && Objects.equals(this.pending.periodId, newMediaPeriodId))) {
                this.pending = new LoadEventListener.Dispatcher(this.tracker.eventDispatcher.listeners, windowIndex, newMediaPeriodId, 0);
            }
            // The session dispatcher is compared separately, since the two may have been rebuilt
            // at different times.
            if (this.state.windowIndex == windowIndex && Objects.equals(this.state.periodId, newMediaPeriodId)) {
                return true;
            }
            this.state = new SessionEventListener.Dispatcher(this.tracker.sessionDispatcher.listeners, windowIndex, newMediaPeriodId);
            return true;
        }

        // Rebuilds the load data only when its media times differ.
        private static LoadData snapshot(LoadData mediaLoadData) {
            long mediaStartTimeMs = mediaLoadData.startTimeMs;
            long mediaEndTimeMs = mediaLoadData.endTimeMs;
            if (mediaStartTimeMs == mediaLoadData.startTimeMs && mediaEndTimeMs == mediaLoadData.endTimeMs) {
                return mediaLoadData;
            }
            return new LoadData(mediaLoadData.dataType, mediaLoadData.trackType, mediaLoadData.trackFormat, mediaLoadData.selectionReason, mediaLoadData.selectionData, mediaStartTimeMs, mediaEndTimeMs);
        }
    }
}
