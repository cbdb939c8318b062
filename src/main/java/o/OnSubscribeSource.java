/*
 * Single-method interface that receives a ValueEmitter of T and may throw any Exception.
 */
package o;

public interface OnSubscribeSource<T> {
    void subscribe(ValueEmitter<T> x) throws Exception;
}
