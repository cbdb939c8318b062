/*
 * Wraps a Provider so its value is computed once, on the first get, and returned from then on.
 */
package app;

import javax.inject.Provider;

// Double-checked lazy initialization; the initializer is released after its first use.
public final class LazyValueProvider<T> implements Provider<T> {
    /**
     * A private sentinel rather than null marks a value not yet computed, so a null result is also
     * cached.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Object value = UNINITIALIZED;
    private volatile Provider<T> initializer;

    public LazyValueProvider(Provider<T> provider) {
        this.initializer = provider;
    }

    @Override
    public final T get() {
        Object result = this.value;
        Object uninitialized = UNINITIALIZED;
        // The unlocked read skips locking once a value is set; volatile makes the stored value
        // visible to other threads.
        if (result == uninitialized) {
            synchronized (this) {
                result = this.value;
                if (result == uninitialized) {
                    result = this.initializer.get();
                    this.value = result;
                    this.initializer = null;
                }
            }
        }
        return (T) result;
    }
}
