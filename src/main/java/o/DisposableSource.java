/*
 * Abstract source whose subclasses implement subscription for observers of DisposableResource.
 */
package o;

public abstract class DisposableSource<T> extends BaseSource<T> {

    public abstract void subscribeActual(ValueObserver<? super DisposableResource> observer);
}
