package com.pspdfkit.framework;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for the PDF library's internals (not served): the library's schedulers, one instance
 * for the process. Written from the tree's callers: b() is the scheduler for background work.
 */
public final class b {
    private static final b INSTANCE = new b();

    private b() {
    }

    public static b q() {
        return INSTANCE;
    }

    /** The scheduler that background work runs on. */
    public Scheduler b() {
        return Schedulers.io();
    }
}
