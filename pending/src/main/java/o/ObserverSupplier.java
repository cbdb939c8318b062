package o;

public interface ObserverSupplier<Downstream, Upstream> {
    /**
     * get may throw any checked exception, which the caller must handle.
     */
    simpleAsEncoded<? super Upstream> get() throws Exception;
}
