/*
 * Runs an action again and again on an executor until it is disposed. Each call runs the action,
 * then submits this object to the executor again, and records the new future in interruptFuture.
 * setFuture records the first scheduled future in future. dispose swaps a shared sentinel into
 * both references and cancels whatever was there. Once the sentinel is in place, any future
 * offered afterwards is cancelled instead of stored. Cancellation interrupts the task only when
 * the disposing thread is not the one currently running the action.
 */
package o;

import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

final class FutureTaskDisposable implements Callable<Void>, DisposableResource {
    private Runnable action;
    private AtomicReference<Future<?>> future;
    private AtomicReference<Future<?>> interruptFuture;
    private ExecutorService executor;
    /**
     * The thread running call, so cancellation from inside the action does not interrupt its own
     * thread.
     */
    private Thread runner;

    FutureTaskDisposable(Runnable action, ExecutorService executor) {
        this.action = action;        this.future = new AtomicReference<>();
        this.interruptFuture = new AtomicReference<>();
        this.executor = executor;
    }

    @Override
    public Void call() throws Exception {
        runner = Thread.currentThread();
        try {
            action.run();
            // Resubmitting here is what makes the action repeat; the next run is scheduled before
            // this one returns.
            Future<?> task = executor.submit(this);

            for (; ; ) {
                Future<?> f = interruptFuture.get();
                // If dispose ran in the meantime, the task that was just submitted is cancelled
                // rather than stored.
                if (f == sentinel) {
                    task.cancel(runner != Thread.currentThread());
                    break;
                }
                if (interruptFuture.compareAndSet(f, task)) {
                    break;
                }
            }

            runner = null;
        } catch (Throwable t) {
            runner = null;
            // Errors are reported to RxJavaPlugins instead of being thrown, and no further run is
            // scheduled, because the resubmission comes after the action.
            RxJavaPlugins.onError(t);        }
        return null;
    }

    @Override
    public void dispose() {
        // getAndSet makes sure that only one caller sees the live future and cancels it.
        Future<?> f = future.getAndSet(sentinel);
        if (f != null && f != sentinel) {
            f.cancel(runner != Thread.currentThread());
        }

        f = interruptFuture.getAndSet(sentinel);
        if (f != null && f != sentinel) {
            f.cancel(runner != Thread.currentThread());
        }
    }

    @Override
    public boolean isDisposed() {
        return future.get() == sentinel;
    }

    void setFuture(Future<?> task) {
        for (; ; ) {
            Future<?> f = future.get();
            if (f == sentinel) {
                task.cancel(runner != Thread.currentThread());
                break;
            }
            if (future.compareAndSet(f, task)) {
                break;
            }
        }
    }

    /**
     * Disposal marker, compared only by identity; this task is never run.
     */
    private static FutureTask<Void> sentinel = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);}
