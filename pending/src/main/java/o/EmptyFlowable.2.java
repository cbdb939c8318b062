/*
 * Shared stateless instance, EMPTY, whose only override passes each incoming PropertyMetadata to
 * EmptyDisposable.complete, ending it at once.
 */
package o;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class EmptyFlowable extends getDefaultValue {
    public static final getDefaultValue EMPTY = new EmptyFlowable();

    private EmptyFlowable() {
    }

    @Override
    public final void RemoteActionCompatParcelizer(PropertyMetadata metadata) {
        EmptyDisposable.complete(metadata);
    }
}
