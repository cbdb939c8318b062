/*
 * Abstract TypedDescriptor subclass whose constructor forwards kind, name and type unchanged.
 */
package app;

abstract class BaseTypedDescriptor extends TypedDescriptor {
    BaseTypedDescriptor(int kind, String name, Class<?> type) {
        super(kind, name, type);
    }
}
