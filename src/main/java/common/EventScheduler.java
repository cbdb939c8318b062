package common;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * The transport runtime's event scheduling, with the parts of its default scheduler open that the
 * app's copies of its scheduling steps reach (ContrastModeHelper.ScheduleEventRunnable,
 * FeedHelper): the backends, the event store, the work scheduler and the synchronization guard.
 */
public final class EventScheduler {

    private EventScheduler() {
    }

    public static final class Default {

        public static final Logger logger = Logger.getLogger(Default.class.getName());

        public final Executor executor;
        public final BackendRegistry backendRegistry;
        /** Schedules the upload of a context's stored events. */
        public final WorkScheduler updater;
        /** Stores the events until they are sent. */
        public final EventStore binder;
        public final SynchronizationGuard guard;

        public Default(Executor executor, BackendRegistry backendRegistry, WorkScheduler updater,
                       EventStore binder, SynchronizationGuard guard) {
            this.executor = executor;
            this.backendRegistry = backendRegistry;
            this.updater = updater;
            this.binder = binder;
            this.guard = guard;
        }
    }
}
