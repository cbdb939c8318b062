package app;

public final class FirstValueObserver<T> extends BlockingValueObserver<T> {
    @Override
    public final void onNext(T t) {
        // Only the first non-null value is kept. Upstream is disposed so no more values arrive.
        if (this.value == null) {
            this.value = t;
            this.upstream.dispose();
            countDown();
        }
    }

    @Override
    public final void onError(Throwable error) {
        // An error after a value is passed to GlobalErrorHandler. The waiter is released either
        // way.
        if (this.value == null) {
            this.error = error;
        } else {
            GlobalErrorHandler.onError(error);
        }
        countDown();
    }
}
