/*
 * Single shared Continuation that ignores the finished task and returns whatever
 * TaskChain.nextResult gives.
 */
package app;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

final class NextResultContinuation implements Continuation {
    static final Continuation INSTANCE = new NextResultContinuation();

    private NextResultContinuation() {
    }

    public final Object then(Task task) throws Exception {
        return TaskChain.nextResult();
    }
}
