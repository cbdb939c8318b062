/*
 * ValueSource whose get returns the one value it was built with; of rejects null with
 * NullPointerException, so instances made there never return null.
 */
package app;

import java.util.Objects;

public final class FixedValueSource<T> implements ValueSource<T> {
    private final T value;

    static {
        new FixedValueSource<>(null);
    }

    private FixedValueSource(T value) {
        this.value = value;
    }

    public static <T> ValueSource<T> of(T instance) {
        Objects.requireNonNull(instance, "instance cannot be null");
        return new FixedValueSource<>(instance);
    }

    @Override
    public final T get() {
        return this.value;
    }
}
