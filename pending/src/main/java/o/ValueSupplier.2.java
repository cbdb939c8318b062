/*
 * Narrows ValueProvider by re-declaring get as an override returning T.
 */
package o;

public interface ValueSupplier<T> extends ValueProvider<T> {

    @Override
    T get();
}
