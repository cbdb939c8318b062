package o;

public interface SubscriberSupplier<Downstream, Upstream> {
    /**
     * get may throw any checked exception, which the caller must handle.
     */
    canCreateFromBoolean<? super Upstream> get() throws Exception;
}
