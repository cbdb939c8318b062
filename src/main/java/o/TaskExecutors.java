/*
 * Provides a shared bounded thread pool and a serial executor that runs tasks one at a time on top
 * of it. When the pool rejects a task, the handler may shut the pool down and rebuild it, and it
 * restarts the serial chain if its active task was lost. Pool replacement and creation synchronize
 * on the class, and the serial executor guards its queue with its own lock.
 */
package o;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutors {
    private static volatile ThreadPoolExecutor threadPool;
    /**
     * For example, 4 processors give 4 core threads and a maximum of 8; with 2 processors the
     * floors give 3 and 5.
     */
    private static final int CORE_POOL_SIZE = Math.max(Runtime.getRuntime().availableProcessors(), 3);
    private static final int MAXIMUM_POOL_SIZE = Math.max(Runtime.getRuntime().availableProcessors() << 1, 5);
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        public final Thread newThread(Runnable runnable) {
            // The counter is never reset, so thread numbers keep rising across pool rebuilds.
            AppLog.debug("Threads: actives: " + TaskExecutors.threadPool.getActiveCount() + ", pool size: " + TaskExecutors.threadPool.getPoolSize());
            return new Thread(runnable, "AsyncTask #" + this.count.getAndIncrement());
        }
    };
    /**
     * Shared by every pool instance and capped at 256. Threads beyond the core count start only
     * when it is full, and a task is rejected when it is full and the maximum number of threads is
     * busy.
     */
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue(256);
    private static final Executor SERIAL_EXECUTOR;

    // Clears the work queue and recreates the pool when it is saturated; the rejected task is not resubmitted.
    static final class RejectedHandler implements RejectedExecutionHandler {
        private String poolName;

        private RejectedHandler(String poolName) {
            this.poolName = poolName;
        }

        RejectedHandler(String poolName, byte b) {
            this(poolName);
        }

        public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            AppLog.warn(this.poolName + " executor's work queue is full. Re-starting event");
            SerialExecutor serial = (SerialExecutor) TaskExecutors.SERIAL_EXECUTOR;
            Runnable serialActive;
            synchronized (serial) {
                serialActive = serial.active;
            }
            // The pool runs the serial wrapper itself, so the wrapper can be compared directly
            // with active. If that wrapper is rejected, or is later removed from the queue, its
            // finally never runs and the serial chain would stall.
            boolean serialLost = serialActive != null && serialActive == runnable;
            synchronized (TaskExecutors.class) {
                // Only the pool that is still current is shut down, so a late rejection from an
                // already replaced pool cannot stop its successor.
                if (threadPoolExecutor == TaskExecutors.threadPool) {
                    serialLost |= serialActive != null && TaskExecutors.POOL_WORK_QUEUE.remove(serialActive);
                    TaskExecutors.POOL_WORK_QUEUE.clear();
                    try {
                        TaskExecutors.shutdownPool();
                    } catch (InterruptedException e) {
                        AppLog.logThrowable(e, "Unable to shutdown executors");
                    }
                }
                TaskExecutors.ensurePoolCreated();
            }
            if (serialLost) {
                synchronized (serial) {
                    // Advances only if nothing else has moved the chain on. This skips the lost
                    // task and submits the next one.
                    if (serial.active == serialActive) {
                        serial.scheduleNext();
                    }
                }
            }
        }
    }

    // Runs submitted tasks one after another on the shared thread pool.
    static final class SerialExecutor implements Executor {
        private Runnable active;
        private ArrayDeque<Runnable> tasks;

        private SerialExecutor() {
            this.tasks = new ArrayDeque();
        }

        SerialExecutor(byte b) {
            this();
        }

        public final void execute(final Runnable runnable) {
            synchronized (this) {
                // scheduleNext runs in finally, so the chain moves on even when a task throws.
                this.tasks.offer(new Runnable() {
                    public final void run() {
                        try {
                            runnable.run();
                        } finally {
                            SerialExecutor.this.scheduleNext();
                        }
                    }
                });
                // A new chain starts only when nothing is active; otherwise the running wrapper
                // picks this task up when it finishes.
                if (this.active == null) {
                    scheduleNext();
                }
            }
        }

        protected final void scheduleNext() {
            synchronized (this) {
                // When the queue is empty this sets active to null, which lets the next execute
                // restart the chain.
                this.active = this.tasks.poll();
                if (this.active != null) {
                    TaskExecutors.threadPool.execute(this.active);
                }
            }
        }
    }

    public static Executor getThreadPool() {
        // Returns the pool current at call time; a later rebuild replaces the field, not
        // references already handed out.
        return threadPool;
    }

    public static Executor getSerialExecutor() {
        return SERIAL_EXECUTOR;
    }

    static {
        SERIAL_EXECUTOR = new SerialExecutor((byte) 0);
        // POOL_WORK_QUEUE, THREAD_FACTORY and the sizes are declared above this block, so they are
        // already set when the first pool is built here.
        ensurePoolCreated();
    }

    public static synchronized void ensurePoolCreated() {
        // Builds a pool when none exists or the current one is shut down, and does nothing
        // otherwise.
        if (threadPool == null || threadPool.isShutdown()) {
            threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY, new RejectedHandler("App", (byte) 0));
        }
    }

    public static void shutdownPool() throws InterruptedException {
        // shutdownNow interrupts running tasks and drops queued ones, then the wait is capped at
        // one second.
        threadPool.shutdownNow();
        threadPool.awaitTermination(1, TimeUnit.SECONDS);
    }
}
