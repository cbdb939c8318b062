/*
 * Contract for pushing values or errors of type T, with a disposal check.
 */
package o;

public interface ValueEmitter<T> {
  boolean isDisposed();

  void onError(Throwable error);

  void onNext(T value);

  boolean tryOnError(Throwable error);
}
