package app;

import io.reactivex.plugins.RxJavaPlugins;
import o.BaseBlockingObserver;

public final class FirstValueObserver<T> extends BaseBlockingObserver<T> {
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
        // An error after a value is passed to RxJavaPlugins.onError. The waiter is released either
        // way.
        if (this.value == null) {
            this.error = error;
        } else {
            RxJavaPlugins.onError(error);
        }
        countDown();
    }
}
