package app;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The next link of a task chain once a task has finished (NextResultContinuation).
 */
final class TaskChain {
    private TaskChain() {
    }

    /**
     * An already completed task with no result, so the chain goes on at once.
     */
    static Task<Void> nextResult() {
        return Tasks.forResult(null);
    }
}
