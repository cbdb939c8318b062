/*
 * Abstract RxJava Observable base that adds a second type parameter, K, and declares no members.
 */
package o;

import io.reactivex.Observable;

public abstract class BaseObservable<K, T> extends Observable<T> {
}
