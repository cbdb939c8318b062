package o;

/**
 * Stand-in for RxJava 2's FlowableEmitter under the name and member names the tree's PDF library
 * code uses (not served under them): onNext emits a value, write() completes, write(Throwable)
 * fails, isCancelled() tells whether the subscriber cancelled.
 */
public interface SubscribeEmitter<T> {
    void onNext(T value);

    void write(Throwable error);

    void write();

    boolean isCancelled();
}
