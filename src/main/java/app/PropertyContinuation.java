/*
 * Supplies one shared continuation that ignores the finished task it receives and returns whatever
 * PropertyAccessor.afterTask() produces.
 */
package app;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

final class PropertyContinuation implements Continuation<Object, Object> {
    static final Continuation<Object, Object> INSTANCE = new PropertyContinuation();

    private PropertyContinuation() {
    }

    @Override
    public final Object then(Task<Object> task) throws Exception {
        return PropertyAccessor.afterTask();
    }
}
