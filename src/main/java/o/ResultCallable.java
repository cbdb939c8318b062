package o;

import java.util.concurrent.Callable;

/**
 * A callable that returns a value without throwing a checked exception.
 */
public interface ResultCallable<T> extends Callable<T> {

    /**
     * Calculate a value
     */
    @Override
    T call();

}
