/*
 * Blocks a caller until a Single, Completable or Maybe source signals once, then returns its
 * success value or rethrows its error. Each terminal callback counts down the one-count latch, and
 * blockingGet awaits that latch before reading the fields.
 */
package o;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;
import io.reactivex.SingleObserver;
import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.BlockingHelper;

public final class BlockingSingleObserver<T> extends CountDownLatch implements SingleObserver<T>, CompletableObserver, MaybeObserver<T> {
    private T value;
    private Disposable upstream;
    private Throwable error;
    private volatile boolean cancelled;

    public BlockingSingleObserver() {
        super(1);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        this.upstream = d;
        // If blockingGet was interrupted before the subscription arrived, the late upstream is
        // disposed at once.
        if (this.cancelled) {
            d.dispose();
        }
    }

    @Override
    public final void onSuccess(T t) {
        this.value = t;
        countDown();
    }

    @Override
    public final void onError(Throwable e) {
        this.error = e;
        countDown();
    }

    @Override
    public final void onComplete() {
        countDown();
    }

    public final T blockingGet() {
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException e) {
                // Marking cancelled before disposing means an upstream that subscribes later is
                // still disposed, in onSubscribe.
                this.cancelled = true;
                Disposable disposable = this.upstream;
                if (disposable != null) {
                    disposable.dispose();
                }
                throw ExceptionHelper.wrapOrThrow(e);
            }
        }
        Throwable th = this.error;
        // onComplete sets no value, so a completion without a value returns null here.
        if (th == null) {
            return this.value;
        }
        throw ExceptionHelper.wrapOrThrow(th);
    }
}
