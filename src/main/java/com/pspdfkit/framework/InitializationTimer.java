/*
 * Runs a fixed pool of daemon threads that all drain one shared priority queue, and hands out
 * RxJava Schedulers whose workers put tasks on that queue at a fixed priority. Each action is
 * wrapped in a PriorityTask, ordered by priority and then by enqueue time. For every scheduled
 * task, a worker keeps a removal hook in its CompositeDisposable, so disposing the worker or the
 * returned Disposable takes a still-queued task off the queue. shutdown clears the running flag
 * and interrupts the threads; shutdownAndAwait also waits up to a timeout.
 */
package com.pspdfkit.framework;

import android.os.Process;
import android.os.SystemClock;

import com.pspdfkit.utils.PdfLog;

import io.reactivex.disposables.Disposables;
import io.reactivex.internal.schedulers.ScheduledRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class InitializationTimer {

  private final ExecutorService executor;
  /**
   * Kept so shutdown can cancel each worker loop and interrupt the thread blocked in take.
   */
  private Future[] workers;
  /**
   * Each worker checks this flag before it takes the next task; only shutdown clears it.
   */
  private boolean running = true;

  /**
   * Shared by every pool thread and by every PriorityWorker that createScheduler hands out.
   */
  private final PriorityBlockingQueue<PriorityTask> queue = new PriorityBlockingQueue<>();

  public InitializationTimer(final String workerName, final int workerCount) {
    this.executor = Executors.newFixedThreadPool(workerCount, new ThreadFactory() {
      @Override
      public Thread newThread(Runnable runnable) {
        return newDaemonThread(workerName, runnable);
      }
    });

    this.workers = new Future[workerCount];
    // Each submission occupies one pool thread with runWorker for the thread's whole life, so
    // workerCount threads drain the queue in parallel.
    for (int i = 0; i < workerCount; i++) {
      this.workers[i] = this.executor.submit(new Runnable() {
        @Override
        public void run() {
          runWorker();
        }
      });
    }
  }
  private void runWorker() {
    while (running) {
      // Resetting the priority before each task stops a task that changed its thread's priority
      // from passing that on to the next task.
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

      try {
        queue.take().run();
      } catch (InterruptedException ignored) {
        // The interrupt from cancel(true) or shutdownNow lands here while the thread waits in
        // take, which ends the loop.
        break;
      } catch (Exception error) {
        PdfLog.e("PSPDFKit.PriorityScheduler", error, "Unhandled exception on priority scheduler");
        // The loop goes on with the next task, so the pool keeps all of its workers.
      }
    }

  }
  /**
   * Daemon threads do not keep the JVM alive, so idle workers never block process exit.
   */
  private static Thread newDaemonThread(String name, Runnable runnable) {
    Thread thread = new Thread(runnable, name);
    thread.setDaemon(true);
    return thread;
  }
  static class PriorityTask implements Runnable, Comparable {
    private final Runnable task;
    private final int priority;
    private final long enqueuedAt;

    PriorityTask(Runnable task, int priority) {
      // The monotonic elapsed-realtime clock gives the arrival order that breaks ties between
      // equal priorities.
      this.enqueuedAt = SystemClock.elapsedRealtimeNanos();
      this.task = task;
      this.priority = priority;
    }

    @Override
    public void run() {
      this.task.run();
    }

    // Higher priority first; equal priorities run in order of arrival.
    @Override
    public int compareTo(Object object) {
      PriorityTask o = (PriorityTask) object;
      if (o.priority == this.priority) {
        long delta = this.enqueuedAt - o.enqueuedAt;
        // The difference in nanoseconds can exceed the int range: tasks queued 3 s apart differ by
        // 3,000,000,000, which is clamped to Integer.MAX_VALUE rather than wrapping negative on
        // the cast.
        return delta >= 2147483647L ? Integer.MAX_VALUE : delta <= -2147483648L ? Integer.MIN_VALUE : (int) delta;
      } else {
        // For this at priority 5 and o at 1 this gives -4, so the higher priority sorts first in
        // the queue.
        return o.priority - this.priority;
      }
    }


    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      } else if (!(object instanceof PriorityTask)) {
        return false;
      } else {
        PriorityTask other = (PriorityTask) object;
        // queue.remove relies on this match; hashCode below leaves enqueuedAt out, which still
        // gives equal objects equal hashes.
        return this.priority == other.priority && this.enqueuedAt == other.enqueuedAt && this.task.equals(other.task);
      }
    }


    @Override
    public int hashCode() {
      return this.task.hashCode() * 31 + this.priority;
    }
  }
  static class PriorityWorker extends Scheduler.Worker {
    private final int priority;
    private final PriorityBlockingQueue<PriorityTask> queue;
    /**
     * Holds one removal hook per task scheduled through this worker; disposing it runs all the
     * hooks.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public PriorityWorker(PriorityBlockingQueue<PriorityTask> queue, int priority) {
      this.queue = queue;
      this.priority = priority;
    }

    private void removeTask(PriorityTask task) throws Exception {
      this.queue.remove(task);

    }

    @Override
    public void dispose() {
      this.disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
      return this.disposables.isDisposed();
    }

    @Override
    public Disposable schedule(final Runnable action, long submittedAt, TimeUnit unit) {
      final CompositeDisposable composite = this.disposables;
      // The one-element array lets the task and the removal action refer to the Disposable created
      // after them.
      final Disposable[] handle = new Disposable[1];
      final PriorityTask task = new PriorityTask(new Runnable() {
        @Override
        public void run() {
          // Drops the removal hook; the action is skipped if the hook was already disposed.
          if (composite.delete(handle[0])) {
            action.run();
          }
        }
      }, this.priority);
      ScheduledRunnable scheduled = new ScheduledRunnable(action, this.disposables);
      final PriorityWorker worker = this;

      // Disposing the worker takes its pending tasks out of the shared queue.
      Action removal = new Action() {
        @Override
        public void run() throws Exception {
          composite.delete(handle[0]);
          worker.removeTask(task);
        }
      };
      ObjectHelper.requireNonNull(removal, "run is null");
      Disposable actionDisposable = Disposables.fromAction(removal);
      // Set before the task is offered, so a worker thread that runs the task right away never
      // reads a null handle.
      handle[0] = actionDisposable;

      composite.add(actionDisposable);
      // A positive delay waits on the computation scheduler before joining the queue; otherwise
      // the task is offered at once, and on this unbounded queue the offer does not block.
      if (submittedAt > 0) {
        Schedulers.computation().scheduleDirect(new Runnable() {
          @Override
          public void run() {
            worker.queue.offer(task);
          }
        }, submittedAt, unit);
      } else {
        this.queue.offer(task, submittedAt, unit);
      }
      // Disposing this handle deletes it from the composite and removes the task if it has not
      // been taken yet.
      return actionDisposable;
    }
  }
  /**
   * A non-static inner class, so each worker it creates shares the enclosing instance's queue.
   */
  class PriorityWorkerFactory extends Scheduler {
    private final int priority;

    public PriorityWorkerFactory(int priority) {
      this.priority = priority;
    }


    @Override
    public Scheduler.Worker createWorker() {
      return new PriorityWorker(InitializationTimer.this.queue, this.priority);
    }
  }

  /**
   * Schedulers at different priorities share one queue, so a task from a higher-priority scheduler
   * overtakes tasks still waiting at lower ones.
   */
  public Scheduler createScheduler(int priority) {
    return new PriorityWorkerFactory(priority);
  }

  public void shutdown() {
    this.running = false;
    Future[] tasks = this.workers;

    for (Future worker : tasks) {
      // cancel(true) interrupts each thread, which ends its runWorker loop through
      // InterruptedException.
      worker.cancel(true);
    }

    this.executor.shutdownNow();
  }

  public void shutdownAndAwait(long timeoutInMs) {
    this.shutdown();

    try {
      // The wait result is ignored, and an interrupt during the wait just returns early.
      this.executor.awaitTermination(timeoutInMs, TimeUnit.MILLISECONDS);
    } catch (InterruptedException ignored) {
    }
  }

}
