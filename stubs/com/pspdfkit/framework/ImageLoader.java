package com.pspdfkit.framework;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for the PDF library's internals (not served): the schedulers its background work runs on, one of the services that
 * ServiceRegistry creates. Its members are written as their callers come into the build.
 */
public class ImageLoader {
    /** The scheduler for the library's background work. */
    public Scheduler getScheduler() {
        return Schedulers.computation();
    }

    /** The scheduler for blocking input and output, such as the licence server's requests. */
    public Scheduler getIoScheduler() {
        return Schedulers.io();
    }

    /** A pool of worker threads of the given name, whose schedulers run work by priority. */
    public InitializationTimer createScheduler(String workerName, int workerCount) {
        return new InitializationTimer(workerName, workerCount);
    }

    /** Runs the action on the main thread, after what is already queued there. */
    public void execute(Runnable action) {
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(action);
    }
}
