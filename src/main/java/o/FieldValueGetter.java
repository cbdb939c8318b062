/*
 * Getter that returns a reflected field's value from the given object; the string argument is
 * ignored and reflection exceptions reach the caller.
 */
package o;

import java.lang.reflect.Field;

final class FieldValueGetter implements PropertyLookup.MediaItem {
    private final Field field;

    FieldValueGetter(Field field) {
        this.field = field;
    }

    @Override // o.PropertyLookup.MediaItem
    public final Object write(Object obj, String str) throws Exception {
        return this.field.get(obj);
    }
}
