/*
 * Mutable pair of a class and a payload of that type, with a readable toString.
 */
package app;

public final class TypedEvent<T> {
    public Class<T> type;
    public T payload;

    public TypedEvent() {
    }

    @Override
    public final String toString() {
        // A null type or payload prints as null.
        return String.format("Event{type: %s, payload: %s}", this.type, this.payload);
    }
}
