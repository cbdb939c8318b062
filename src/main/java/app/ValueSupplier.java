/*
 * A functional Supplier subtype that redeclares get and adds no members.
 */
package app;

import java.util.function.Supplier;

@FunctionalInterface
public interface ValueSupplier<T> extends Supplier<T> {
    @Override
    T get();
}
