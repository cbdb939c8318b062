/*
 * Reruns a Runnable back to back on an executor. call runs the task and, unless disposed, submits
 * itself again, so each run starts only after the previous one ends. The latest Future sits in an
 * atomic reference that dispose cancels, and the volatile flag lets a rerun see a dispose made on
 * another thread. A thrown error disposes the task and goes to RxJavaPlugins.onError.
 */
package o;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * RxJava's InstantPeriodicTask (package-private in io.reactivex.internal.schedulers) as ScheduledWorker uses it: a
 * task with no period runs again on the executor as soon as each run ends, until it is disposed.
 */
final class ImmediatePeriodicTask implements Callable<Void>, Disposable {
    private final Runnable task;
    private final ExecutorService executor;
    private final AtomicReference<Future<?>> future = new AtomicReference<>();
    private volatile boolean disposed;

    ImmediatePeriodicTask(Runnable task, ExecutorService executor) {
        this.task = task;
        this.executor = executor;
    }

    @Override
    public Void call() {
        if (disposed) {
            return null;
        }
        try {
            task.run();
        } catch (Throwable e) {
            // Disposing before reporting stops any further resubmission of this task.
            dispose();
            RxJavaPlugins.onError(e);
            return null;
        }
        if (!disposed) {
            setFirstFuture(executor.submit(this));
        }
        return null;
    }

    void setFirstFuture(Future<?> next) {
        future.set(next);
        // Covers a dispose that ran between the submit and this set, which would have cancelled
        // only the previous future.
        if (disposed) {
            next.cancel(true);
        }
    }

    @Override
    public void dispose() {
        disposed = true;
        Future<?> current = future.get();
        if (current != null) {
            current.cancel(true);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
