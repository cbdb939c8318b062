/*
 * Guava future whose result is completed from outside through the public set and setException,
 * with instances made only by create().
 */
package o;

import com.google.common.util.concurrent.AbstractFuture;

public final class ResultHolder<V> extends AbstractFuture<V> {
    public static <V> ResultHolder<V> create() {
        return new ResultHolder<>();
    }

    /**
     * AbstractFuture declares this protected; overriding it as public lets any holder of the
     * future complete it.
     */
    @Override // com.google.common.util.concurrent.AbstractFuture
    public final boolean set(V value) {
        return super.set(value);
    }

    @Override // com.google.common.util.concurrent.AbstractFuture
    public final boolean setException(Throwable th) {
        return super.setException(th);
    }

    /**
     * Private, so create() is the only way to get an instance.
     */
    private ResultHolder() {
    }
}
