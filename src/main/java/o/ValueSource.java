package o;

/**
 * A value resolved in a context (ConstantResult). Fetched without one (LockPropertiesLoader), the
 * value goes to a Listener: onValue, or onEmpty when it resolves to null; so does a changed value.
 */
public interface ValueSource<T> {
    Object resolve(ResolveContext ctx);

    interface Listener {
        void onValue(Object value);

        void onEmpty();

        /** A changed value (o.ValueChangedEvent): onValue, or onEmpty when it is null. */
        default void onValueChanged(Object value) {
            if (value == null) {
                onEmpty();
            } else {
                onValue(value);
            }
        }
    }

    default void fetch(Listener listener) {
        fetch(getDeserializer(), listener);
    }

    default void fetch(ValueDeserializer deserializer, Listener listener) {
        Object value = resolve(null);
        if (value == null) {
            listener.onEmpty();
        } else {
            listener.onValue(value);
        }
    }

    /** None unless a source reads its values in its own way. */
    default ValueDeserializer getDeserializer() {
        return null;
    }
}
