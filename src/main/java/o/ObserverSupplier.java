/*
 * Supplies an Observer of Upstream values; get may throw, and Downstream appears in no member.
 */
package o;

import io.reactivex.Observer;

public interface ObserverSupplier<Downstream, Upstream> {
    Observer<? super Upstream> get() throws Exception;
}
