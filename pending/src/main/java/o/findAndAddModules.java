package o;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

/**
 * Defers creation: the supplier is called again for each subscription.
 */
public final class findAndAddModules<T> extends withSimpleName<T> {
    private Callable<? extends PropertyNamingStrategies$LowerDotCaseStrategy<? extends T>> supplier;

    public findAndAddModules(Callable<? extends PropertyNamingStrategies$LowerDotCaseStrategy<? extends T>> callable) {
        this.supplier = callable;
    }

    @Override
    public final void subscribeActual(PropertyNamingStrategies$KebabCaseStrategy<? super T> observer) {
        PropertyNamingStrategies$LowerDotCaseStrategy source;
        try {
            // A null result or a thrown error reaches the observer as an error, and nothing is
            // subscribed.
            source = getFilterProvider.requireNonNull(this.supplier.call(), "The singleSupplier returned a null SingleSource");
        } catch (Throwable e) {
            MediaBrowserCompat$CustomActionResultReceiver.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }
        source.subscribe(observer);
    }
}
