/*
 * Keeps a database open only while it is in use and closes it after an idle timeout. Callers
 * bracket work with acquire and release, or use execute. acquire cancels any pending close and
 * opens an instance through the factory when none is open. release records the time and, once the
 * count reaches zero, posts a delayed close on the main looper. That post runs this object, which
 * hands autoCloseTask to the executor, where the close is checked again under the shared lock. The
 * factory and onAutoClose must be set before first use.
 */
package o;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class AutoCloser implements Runnable {
    Database delegate;
    DatabaseOpener factory = null;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable onAutoClose = null;
    final Object lock = new Object();
    int refCount = 0;
    final long autoCloseTimeMillis;
    long lastUpdateTime = SystemClock.uptimeMillis();
    final Executor executor;
    public boolean alreadyClosed = false;
    /**
     * The handler posts and removes this same reference, so acquire can cancel a close scheduled
     * by an earlier release.
     */
    private final Runnable autoCloseRunnable = this;

    // Closes the database once the timeout has passed and nobody holds a reference
    final Runnable autoCloseTask = new Runnable() {
        public final void run() {
            try {
                synchronized (AutoCloser.this.lock) {
                    // Time and count are checked again under the lock, because a use may start or
                    // end between the post and this run. With a 10000 ms timeout and a last
                    // release at 8000, a run at 15000 sees only 7000 ms elapsed and returns,
                    // leaving the close to the later post.
                    if (SystemClock.uptimeMillis() - AutoCloser.this.lastUpdateTime >= AutoCloser.this.autoCloseTimeMillis) {
                        if (AutoCloser.this.refCount != 0) {
                            return;
                        }
                        if (AutoCloser.this.onAutoClose == null) {
                            throw new IllegalStateException("mOnAutoCloseCallback is null but it should have been set before use. Please file a bug against Room at: https://issuetracker.google.com/issues/new?component=413107&template=1096568");
                        }
                        AutoCloser.this.onAutoClose.run();
                        if (AutoCloser.this.delegate != null && AutoCloser.this.delegate.isOpen()) {
                            try {
                                AutoCloser.this.delegate.close();
                            } catch (IOException e) {
                                throw e;
                            }
                            // Clearing the reference makes the next acquire open a fresh database
                            // through the factory.
                            AutoCloser.this.delegate = null;
                        }
                    }
                }
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        // Throws the caught Throwable as an unchecked type, so checked exceptions leave run
        // unchanged. The return type lets the call site write throw.
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T)thrown;
        }
    };

    public final <V> V execute(Mapper<Database, V> block) {
        try {
            return block.map(acquire());
        } finally {
            // Because release is in finally, the count drops whether block returns or throws.
            release();
        }
    }

    public final Database acquire() {
        Database database;
        synchronized (this.lock) {
            this.handler.removeCallbacks(this.autoCloseRunnable);
            this.refCount++;
            if (this.alreadyClosed) {
                throw new IllegalStateException("Attempting to open already closed database.");
            }
            database = this.delegate;
            if (database == null || !database.isOpen()) {
                if (this.factory == null) {
                    throw new IllegalStateException("AutoCloser has not been initialized. Please file a bug against Room at: https://issuetracker.google.com/issues/new?component=413107&template=1096568");
                }
                database = this.factory.open();
                this.delegate = database;
            }
        }
        return database;
    }

    public final void release() {
        synchronized (this.lock) {
            int i = this.refCount;
            if (i <= 0) {
                // A release without a matching acquire would push the count below zero.
                throw new IllegalStateException("ref count is 0 or lower but we're supposed to decrement");
            } else {
                this.refCount = i - 1;
                this.lastUpdateTime = SystemClock.uptimeMillis();
                if (this.refCount == 0) {
                    Database database = this.delegate;
                    // With no instance open there is nothing to close, so no timer is posted.
                    if (database == null) {
                        return;
                    }
                    this.handler.postDelayed(this.autoCloseRunnable, this.autoCloseTimeMillis);
                }
            }
        }
    }

    /**
     * Reads the current instance without changing the count or the timer. It is null before the
     * first open and after an auto close.
     */
    public final Database peekDelegate() {
        synchronized (this.lock) {
            return this.delegate;
        }
    }

    public final void run() {
        this.executor.execute(this.autoCloseTask);
    }

    public AutoCloser(long autoCloseTimeout, TimeUnit autoCloseTimeoutUnit, Executor autoCloseExecutor) {

        // The timeout is converted to milliseconds once, so 30 SECONDS becomes 30000.
        this.autoCloseTimeMillis = autoCloseTimeoutUnit.toMillis(autoCloseTimeout);
        this.executor = autoCloseExecutor;
    }
}
