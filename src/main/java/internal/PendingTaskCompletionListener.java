/*
 * Waits on a Play Services task and, whenever that task completes, whatever the outcome, sets the
 * held pending task's source to a null result.
 */
package internal;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class PendingTaskCompletionListener
implements OnCompleteListener {
    private final TaskTracker.PendingTask holder;

    PendingTaskCompletionListener(TaskTracker.PendingTask pendingTask) {
        this.holder = pendingTask;
    }

    @Override
    public final void onComplete(Task task) {
        this.holder.taskSource.trySetResult(null);
    }
}
