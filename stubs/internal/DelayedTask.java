package internal;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

/**
 * Stand-in for the PDF library's internals (not served): a delay on a scheduler that runs an
 * action once per subscription, on RxJava's Completable.timer.
 */
public final class DelayedTask {
    private final Completable timer;

    private DelayedTask(Completable timer) {
        this.timer = timer;
    }

    public static DelayedTask schedule(long delay, TimeUnit unit, Scheduler scheduler) {
        return new DelayedTask(Completable.timer(delay, unit, scheduler));
    }

    public Disposable subscribe(Action action) {
        return timer.subscribe(action);
    }
}
