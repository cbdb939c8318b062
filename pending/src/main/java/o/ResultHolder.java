package o;

public final class ResultHolder<V> extends AbstractResultHolder<V> {
    /**
     * The constructor is private, so this factory is the only way to obtain one.
     */
    public static <V> ResultHolder<V> create() {
        return new ResultHolder<>();
    }

    @Override // o.AbstractResultHolder
    public final boolean set(V value) {
        return super.set(value);
    }

    @Override // o.AbstractResultHolder
    public final boolean setException(Throwable th) {
        return super.setException(th);
    }

    private ResultHolder() {
    }
}
