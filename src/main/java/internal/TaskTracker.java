package internal;

import com.google.android.gms.tasks.TaskCompletionSource;

/** A task that completes when the task it waits on does (PendingTaskCompletionListener). */
final class TaskTracker {
    private TaskTracker() {
    }

    static final class PendingTask {
        final TaskCompletionSource<Void> taskSource = new TaskCompletionSource<>();
    }
}
