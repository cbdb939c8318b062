/*
 * RxJava worker that runs tasks on a ScheduledExecutorService from SchedulerPoolFactory. schedule
 * goes through scheduleActual, which can register the task in a DisposableContainer, while the
 * direct variants return standalone tasks. Each path passes the runnable through
 * RxJavaPlugins.onSchedule, links the task to its Future, and reports RejectedExecutionException
 * to RxJavaPlugins.onError instead of throwing it. dispose shuts the executor down and makes later
 * schedule calls return EmptyDisposable.
 */
package o;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.schedulers.ScheduledDirectPeriodicTask;
import io.reactivex.internal.schedulers.ScheduledDirectTask;
import io.reactivex.internal.schedulers.ScheduledRunnable;

import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ScheduledWorker extends Scheduler.Worker {
    public final ScheduledExecutorService executor;
    /**
     * Volatile so that a dispose on one thread is seen by schedule on another.
     */
    public volatile boolean disposed;

    public ScheduledWorker(ThreadFactory threadFactory) {
        this.executor = SchedulerPoolFactory.create(threadFactory);
    }

    @Override // o.Scheduler.Worker
    public Disposable schedule(Runnable runnable) {
        // Zero delay takes the submit branch in scheduleActual, so the null unit is never read.
        return schedule(runnable, 0, null);
    }

    @Override // o.Scheduler.Worker
    public Disposable schedule(Runnable runnable, long j, TimeUnit timeUnit) {
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }
        // No container is passed, so the returned task is tracked only by the caller.
        return scheduleActual(runnable, j, timeUnit, null);
    }

    public final Disposable scheduleDirect(Runnable runnable, long j, TimeUnit timeUnit) {
        ObjectHelper.requireNonNull(runnable, "run is null");
        runnable = RxJavaPlugins.onSchedule(runnable);
        ScheduledDirectTask scheduledDirectTask = new ScheduledDirectTask(runnable);
        try {
            // Delays of zero or less, negative ones included, run as soon as possible; setFuture
            // lets disposing the task cancel the Future.
            scheduledDirectTask.setFuture(j <= 0 ? this.executor.submit(scheduledDirectTask) : this.executor.schedule(scheduledDirectTask, j, timeUnit));
            return scheduledDirectTask;
        } catch (RejectedExecutionException e) {
            RxJavaPlugins.onError(e);
            return EmptyDisposable.INSTANCE;
        }
    }

    public final Disposable schedulePeriodicallyDirect(Runnable runnable, long j, long j2, TimeUnit timeUnit) {
        ObjectHelper.requireNonNull(runnable, "run is null");
        runnable = RxJavaPlugins.onSchedule(runnable);
        // A period of zero or less cannot use scheduleAtFixedRate, which rejects it, so
        // ImmediatePeriodicTask gets the executor and only its first run is scheduled here.
        if (j2 <= 0) {
            ImmediatePeriodicTask instantTask = new ImmediatePeriodicTask(runnable, this.executor);
            try {
                instantTask.setFirstFuture(j <= 0 ? this.executor.submit(instantTask) : this.executor.schedule(instantTask, j, timeUnit));
                return instantTask;
            } catch (RejectedExecutionException e) {
                RxJavaPlugins.onError(e);
                return EmptyDisposable.INSTANCE;
            }
        } else {
            ScheduledDirectPeriodicTask scheduledDirectPeriodicTask = new ScheduledDirectPeriodicTask(runnable);
            try {
                // Fixed rate: with j = 100 and j2 = 1000 ms, runs start near 100, 1100 and 2100
                // ms; a slow run delays the next one but never overlaps it.
                scheduledDirectPeriodicTask.setFuture(this.executor.scheduleAtFixedRate(scheduledDirectPeriodicTask, j, j2, timeUnit));
                return scheduledDirectPeriodicTask;
            } catch (RejectedExecutionException e2) {
                RxJavaPlugins.onError(e2);
                return EmptyDisposable.INSTANCE;
            }
        }
    }

    public final ScheduledRunnable scheduleActual(Runnable runnable, long j, TimeUnit timeUnit, DisposableContainer container) {
        ObjectHelper.requireNonNull(runnable, "run is null");
        runnable = RxJavaPlugins.onSchedule(runnable);
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(runnable, container);
        // If the container refuses the task, the task is returned unsubmitted and never runs.
        if (container == null || container.add(scheduledRunnable)) {
            try {
                scheduledRunnable.setFuture(j <= 0 ? this.executor.submit((Callable) scheduledRunnable) : this.executor.schedule((Callable) scheduledRunnable, j, timeUnit));
            } catch (RejectedExecutionException e) {
                if (container != null) {
                    // Removed again so that the container holds no task that will never run.
                    container.delete(scheduledRunnable);
                }
                RxJavaPlugins.onError(e);
            }
        }
        return scheduledRunnable;
    }

    @Override // o.Disposable
    public void dispose() {
        if (!this.disposed) {
            this.disposed = true;
            // shutdownNow interrupts running tasks and drops queued ones.
            this.executor.shutdownNow();
        }
    }

    @Override // o.Disposable
    public boolean isDisposed() {
        return this.disposed;
    }
}
