/*
 * Keeps only the first onNext value, disposes upstream and calls countDown; onError records the
 * error only when no value arrived, then always calls countDown.
 */
package o;

public final class BlockingObserver<T> extends BaseBlockingObserver<T> {
    @Override
    public final void onNext(T t) {
        if (this.value == null) {
            this.value = t;
            this.upstream.dispose();
            this.countDown();
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        if (this.value == null) {
            this.error = throwable;
        }
        this.countDown();
    }
}
