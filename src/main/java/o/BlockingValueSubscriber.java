/*
 * Keeps only the latest onNext value; an error discards that value, records the error and counts
 * down.
 */
package o;

public final class BlockingValueSubscriber<T> extends BlockingLatchObserver<T> {
    @Override
    public final void onNext(T value) {
        this.value = value;
    }

    @Override
    public final void onError(Throwable t) {
        this.value = null;
        this.error = t;
        countDown();
    }
}
