/*
 * Runs a subclass's doInBackground on an executor and delivers its result, progress values and
 * failures to callbacks on the main thread. executeOnExecutor moves the task from PENDING to
 * RUNNING, calls onPreExecute on the caller's thread and hands the FutureTask to the executor. The
 * worker callable runs doInBackground and posts its result through one handler shared by all tasks
 * and bound to the main looper. That handler turns each message into finish, onProgressUpdate or
 * onError, and finish uses the cancel flag to choose onCancelled or onSuccess.
 */
package com.prirero.android.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import common.DebugLog;
import common.Logger;
import o.TaskExecutors;

public abstract class AsyncTask<Params, Progress, Result> {

    private static final String LOG_TAG = AsyncTask.class.getSimpleName();
    /**
     * Message codes that InternalHandler.handleMessage switches on to choose finish,
     * onProgressUpdate or onError.
     */
    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;
    private static final int MESSAGE_EXECUTION_FAILED = 0x3;

    /**
     * Shared by every task and created lazily under the class lock in getHandler.
     */
    private static InternalHandler sHandler;

    private final WorkerRunnable<Params, Result> mWorker;
    private final FutureTask<Result> mFuture;

    /**
     * Becomes RUNNING in executeOnExecutor and FINISHED in finish on the main thread; volatile so
     * getStatus on any thread sees the latest write.
     */
    private volatile Status mStatus = Status.PENDING;

    private final AtomicBoolean mCancelled = new AtomicBoolean();
    /**
     * Set when the worker starts, so done() knows the worker posts its own outcome and does not
     * post a second result.
     */
    private final AtomicBoolean mTaskInvoked = new AtomicBoolean();

    /**
     * Locking the class keeps two threads from each creating a handler when their first messages
     * arrive together.
     */
    private static Handler getHandler() {
        synchronized (AsyncTask.class) {
            if (sHandler == null) {
                sHandler = new InternalHandler();
            }
            return sHandler;
        }
    }

    public AsyncTask() {
        final AsyncTask<Params, Progress, Result> self = this;
        mWorker = new WorkerRunnable<Params, Result>() {
            @Override
            public final Result call() throws Exception {
                // Marked before any work, so done() skips its own postResult for a task that
                // actually ran.
                mTaskInvoked.set(true);

                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // The result is posted from the worker thread. If doInBackground throws, nothing
                // is posted here, and done() reports the ExecutionException instead.
                return postResult(self.doInBackground(mParams));
            }
        };

        // done() runs once the future completes in any way: a normal return, an exception or a
        // cancel.
        mFuture = new FutureTask<Result>(mWorker) {
            @Override
            protected final void done() {
                try {
                    // After a normal run get() returns at once, and the post is skipped because
                    // the worker already posted.
                    postResultIfNotInvoked(get());
                } catch (InterruptedException e) {
                    postThrowable(e);
                } catch (ExecutionException e) {
                    postThrowable(e);
                } catch (CancellationException e) {
                    // If the task was cancelled before the worker started, posting null makes
                    // finish call onCancelled(null). If the worker had started, only a value the
                    // worker itself returns is posted.
                    postResultIfNotInvoked(null);
                } catch (Throwable t) {
                    postThrowable(t);
                }
            }
        };
    }

    private void postResultIfNotInvoked(Result result) {
        if (!mTaskInvoked.get()) {
            postResult(result);
        }
    }

    /**
     * Wraps the throwable as a one-element payload so the handler can pass mData[0] to onError on
     * the main thread, and returns the argument unchanged.
     */
    private Throwable postThrowable(Throwable thrown) {
        getHandler()
                .obtainMessage(MESSAGE_EXECUTION_FAILED, new AsyncTaskResult<Throwable>(this, thrown))
                .sendToTarget();
        return thrown;
    }

    /**
     * Queues the result for finish on the main thread and returns it unchanged, so the worker's
     * call() gives the future the same value.
     */
    private Result postResult(Result result) {
        @SuppressWarnings("unchecked")
        Message message = getHandler().obtainMessage(MESSAGE_POST_RESULT,
                new AsyncTaskResult<Result>(this, result));
        message.sendToTarget();
        return result;
    }


    public final Status getStatus() {
        return mStatus;
    }

    protected abstract Result doInBackground(Params... params) throws Exception;

    protected void onPreExecute() {
    }

    protected void onSuccess(Result result) {
    }

    /**
     * Runs on the main thread for failures reported by done() or by an executor that rejected the
     * task.
     */
    public void onError(Throwable t) {
        Logger.logWarning(LOG_TAG, "An error has been thrown by the background operation", t);
    }

    /**
     * Forwards to the no-argument form, so a subclass may override either one. The result is null
     * when the task was cancelled before it started.
     */
    protected void onCancelled(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * The flag is set before the future is cancelled, and it is set even when the future has
     * already completed, in which case this returns false. Any later finish then chooses
     * onCancelled.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled.set(true);
        return mFuture.cancel(mayInterruptIfRunning);
    }

    /**
     * Blocks until the future completes. It throws CancellationException after a cancel and an
     * ExecutionException that wraps any exception from doInBackground.
     */
    public final Result get() throws InterruptedException, ExecutionException {
        return mFuture.get();
    }

    public final Result get(long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return mFuture.get(timeout, unit);
    }

    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(TaskExecutors.getThreadPool(), params);
    }

    public final AsyncTask<Params, Progress, Result> executeSerial(Params... params) {
        return executeOnExecutor(TaskExecutors.getSerialExecutor(), params);
    }

    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        // Only a PENDING task may start, so a second call throws whether the first run is still
        // going or has finished.
        if (mStatus != Status.PENDING) {
            switch (mStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }

        mStatus = Status.RUNNING;

        // Runs synchronously on the calling thread before submission, so it always completes
        // before doInBackground begins.
        onPreExecute();

        // Params are stored before submission so that call() finds them when it runs.
        mWorker.mParams = params;
        try {
            exec.execute(mFuture);
        } catch (final RejectedExecutionException e) {
            DebugLog.logError(LOG_TAG, "Unable to execute AsyncTask", e);
            postThrowable(e);
        }

        return this;
    }

    /**
     * Dropped once cancel has been called. Values queued earlier may still arrive after the
     * cancel.
     */
    protected final void publishProgress(Progress... values) {
        if (!isCancelled()) {
            getHandler()
                    .obtainMessage(MESSAGE_POST_PROGRESS, new AsyncTaskResult<Progress>(this, values))
                    .sendToTarget();
        }
    }

    protected void onProgressUpdate(Progress... progress) {
    }

    /**
     * The cancel flag, not the value, selects the callback. For example, cancel(false) during a
     * doInBackground that still returns 5 leads to onCancelled(5).
     */
    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onSuccess(result);
        }

        mStatus = Status.FINISHED;
    }

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    /**
     * Bound to the main looper, so every callback it makes runs on the main thread, whatever
     * thread sent the message.
     */
    static class InternalHandler extends Handler {
        public InternalHandler() {
            super(Looper.getMainLooper());
        }

        @SuppressWarnings({"unchecked"})
        @Override
        public void handleMessage(Message msg) {
            // A raw type, because one handler serves tasks of every parameterization.
            AsyncTaskResult result = (AsyncTaskResult) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    result.mTask.finish(result.mData[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    // publishProgress passes its values array as the whole payload, so
                    // onProgressUpdate receives every value.
                    result.mTask.onProgressUpdate(result.mData);
                    break;
                case MESSAGE_EXECUTION_FAILED:
                    result.mTask.onError((Throwable) result.mData[0]);
                    break;
            }
        }
    }

    /**
     * executeOnExecutor fills mParams before the future is submitted.
     */
    abstract static class WorkerRunnable<Params, Result> implements Callable<Result> {
        Params[] mParams;
    }

    /**
     * Pairs a task with a message payload so the shared handler knows which task to call. A single
     * result or throwable becomes a one-element array.
     */
    static final class AsyncTaskResult<Data> {
        final AsyncTask mTask;
        final Data[] mData;

        AsyncTaskResult(AsyncTask task, Data... data) {
            mTask = task;
            mData = data;
        }
    }
}
