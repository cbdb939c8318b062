package o;

/**
 * The observer that o.DisposableSource delivers to: RxJava's served Observer under the name the
 * code uses.
 */
public interface ValueObserver<T> extends io.reactivex.Observer<T> {
}
