/*
 * Interface for the DRM session events of one window and period, plus a Dispatcher that fans them
 * out. The Dispatcher shares the caller's listener list and stamps every event with the window
 * index and period it was built with. Each of its methods loops over the entries and posts one
 * callback per entry to that entry's own handler. The caller therefore returns before any listener
 * has run.
 */
package app;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Told of a source's DRM sessions for one window and period (app.RequestTracker forwards its
 * children's).
 */
public interface SessionEventListener {
    void onSessionAcquired(int windowIndex, Source.PeriodId mediaPeriodId, int mode);

    void onSessionLoaded(int windowIndex, Source.PeriodId mediaPeriodId);

    void onSessionError(int windowIndex, Source.PeriodId mediaPeriodId, Exception error);

    void onSessionRestored(int windowIndex, Source.PeriodId mediaPeriodId);

    void onSessionRemoved(int windowIndex, Source.PeriodId mediaPeriodId);

    void onSessionReleased(int windowIndex, Source.PeriodId mediaPeriodId);

    /** Posts each session event, for its window and period, to every listener on the listener's handler. */
    final class Dispatcher {
        /**
         * Kept by reference, not copied. Iterating a CopyOnWriteArrayList walks a snapshot, so
         * entries added or removed during a dispatch loop don't change that loop and raise no
         * ConcurrentModificationException.
         */
        public final CopyOnWriteArrayList<BaseSource.ListenerEntry<SessionEventListener>> listeners;
        public final int windowIndex;
        public final Source.PeriodId periodId;

        /**
         * The window index and period are fixed here, so events for another window or period need
         * another Dispatcher.
         */
        public Dispatcher(CopyOnWriteArrayList<BaseSource.ListenerEntry<SessionEventListener>> listeners, int windowIndex, Source.PeriodId periodId) {
            this.listeners = listeners;
            this.windowIndex = windowIndex;
            this.periodId = periodId;
        }

        public void acquired(int mode) {
            for (BaseSource.ListenerEntry<SessionEventListener> entry : listeners) {
                // The lambda captures this entry and the mode value. It runs later on the entry's
                // handler thread, so listeners on different handlers may see events in different
                // orders.
                entry.handler.post(() -> entry.listener.onSessionAcquired(windowIndex, periodId, mode));
            }
        }

        public void loaded() {
            for (BaseSource.ListenerEntry<SessionEventListener> entry : listeners) {
                entry.handler.post(() -> entry.listener.onSessionLoaded(windowIndex, periodId));
            }
        }

        public void error(Exception error) {
            for (BaseSource.ListenerEntry<SessionEventListener> entry : listeners) {
                // Every listener receives the same Exception instance.
                entry.handler.post(() -> entry.listener.onSessionError(windowIndex, periodId, error));
            }
        }

        public void restored() {
            for (BaseSource.ListenerEntry<SessionEventListener> entry : listeners) {
                entry.handler.post(() -> entry.listener.onSessionRestored(windowIndex, periodId));
            }
        }

        public void removed() {
            for (BaseSource.ListenerEntry<SessionEventListener> entry : listeners) {
                entry.handler.post(() -> entry.listener.onSessionRemoved(windowIndex, periodId));
            }
        }

        public void released() {
            for (BaseSource.ListenerEntry<SessionEventListener> entry : listeners) {
                entry.handler.post(() -> entry.listener.onSessionReleased(windowIndex, periodId));
            }
        }
    }
}
