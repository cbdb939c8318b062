/*
 * Getter that calls a reflected no-argument method on the given object and returns its result; the
 * string argument is ignored and invocation exceptions propagate.
 */
package o;

import java.lang.reflect.Method;

final class MethodValueGetter implements PropertyLookup.MediaItem {
    private final Method method;

    MethodValueGetter(Method method) {
        this.method = method;
    }

    @Override // o.PropertyLookup.MediaItem
    public final Object write(Object obj, String str) throws Exception {
        return this.method.invoke(obj, new Object[0]);
    }
}
