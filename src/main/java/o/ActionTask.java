package o;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for a library internal under its obfuscated name (no served class holds it): the state
 * that o.CompletingActionRunnable runs, an action and the task it completes.
 */
public final class ActionTask {
    private ActionTask() {
    }

    public interface Action {
        void getAction();
    }

    public static final class read {
        public final Action action;
        public final TaskCompletionSource<Object> completion;

        public read(Action action, TaskCompletionSource<Object> completion) {
            this.action = action;
            this.completion = completion;
        }
    }
}
