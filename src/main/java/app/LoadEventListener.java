/*
 * Sources report each load through a Dispatcher bound to one window and period. Every call first
 * shifts the load's media times by the dispatcher's offset. It then posts one callback per
 * listener entry onto that entry's handler, so listeners are called later on their handlers, not
 * inside the dispatch call.
 */
package app;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

import o.LoadInfo;

/**
 * Told of a source's loads for one window and period (app.RequestTracker forwards its children's).
 */
public interface LoadEventListener {
    void onLoadStarted(int windowIndex, Source.PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData);

    void onLoadCompleted(int windowIndex, Source.PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData);

    void onLoadCanceled(int windowIndex, Source.PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData);

    void onLoadError(int windowIndex, Source.PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData, IOException error, boolean wasCanceled);

    void onDataDiscarded(int windowIndex, Source.PeriodId mediaPeriodId, LoadData mediaLoadData);

    void onFormatChanged(int windowIndex, Source.PeriodId mediaPeriodId, LoadData mediaLoadData);

    /** Posts each load event, for its window and period, to every listener on the listener's handler. */
    final class Dispatcher {
        /**
         * The list is shared and read live, so entries added or removed elsewhere affect later
         * dispatches. Each for-loop walks the CopyOnWriteArrayList's snapshot without locking.
         */
        public final CopyOnWriteArrayList<BaseSource.ListenerEntry<LoadEventListener>> listeners;
        public final int windowIndex;
        public final Source.PeriodId periodId;
        /**
         * This offset is added to both the start and end time of every forwarded load. Zero
         * forwards the LoadData unchanged.
         */
        private final long mediaTimeOffsetMs;

        public Dispatcher(CopyOnWriteArrayList<BaseSource.ListenerEntry<LoadEventListener>> listeners, int windowIndex, Source.PeriodId periodId, long mediaTimeOffsetMs) {
            this.listeners = listeners;
            this.windowIndex = windowIndex;
            this.periodId = periodId;
            this.mediaTimeOffsetMs = mediaTimeOffsetMs;
        }

        public void loadStarted(LoadInfo info, LoadData data) {
            // The data is adjusted once, before the loop, so every listener receives the same
            // LoadData instance.
            LoadData adjusted = adjust(data);
            for (BaseSource.ListenerEntry<LoadEventListener> entry : listeners) {
                // The lambda captures entry, info and adjusted. The callback runs whenever the
                // handler gets to it, not before loadStarted returns.
                entry.handler.post(() -> entry.listener.onLoadStarted(windowIndex, periodId, info, adjusted));
            }
        }

        public void loadCompleted(LoadInfo info, LoadData data) {
            LoadData adjusted = adjust(data);
            for (BaseSource.ListenerEntry<LoadEventListener> entry : listeners) {
                entry.handler.post(() -> entry.listener.onLoadCompleted(windowIndex, periodId, info, adjusted));
            }
        }

        public void loadCanceled(LoadInfo info, LoadData data) {
            LoadData adjusted = adjust(data);
            for (BaseSource.ListenerEntry<LoadEventListener> entry : listeners) {
                entry.handler.post(() -> entry.listener.onLoadCanceled(windowIndex, periodId, info, adjusted));
            }
        }

        /**
         * The error and cancel flag are passed through unchanged; only the times are adjusted.
         */
        public void loadError(LoadInfo info, LoadData data, IOException error, boolean wasCanceled) {
            LoadData adjusted = adjust(data);
            for (BaseSource.ListenerEntry<LoadEventListener> entry : listeners) {
                entry.handler.post(() -> entry.listener.onLoadError(windowIndex, periodId, info, adjusted, error, wasCanceled));
            }
        }

        public void dataDiscarded(LoadData data) {
            LoadData adjusted = adjust(data);
            for (BaseSource.ListenerEntry<LoadEventListener> entry : listeners) {
                entry.handler.post(() -> entry.listener.onDataDiscarded(windowIndex, periodId, adjusted));
            }
        }

        public void formatChanged(LoadData data) {
            LoadData adjusted = adjust(data);
            for (BaseSource.ListenerEntry<LoadEventListener> entry : listeners) {
                entry.handler.post(() -> entry.listener.onFormatChanged(windowIndex, periodId, adjusted));
            }
        }

        /** The load's media times shifted by this dispatcher's offset. */
        private LoadData adjust(LoadData data) {
            // A zero offset returns the same object and skips the allocation.
            if (mediaTimeOffsetMs == 0) {
                return data;
            }
            // With an offset of 5000, a load from 1000 to 3000 ms is reported as 6000 to 8000 ms.
            // The other fields are carried over as they are.
            return new LoadData(data.dataType, data.trackType, data.trackFormat, data.selectionReason, data.selectionData,
                    data.startTimeMs + mediaTimeOffsetMs, data.endTimeMs + mediaTimeOffsetMs);
        }
    }
}
