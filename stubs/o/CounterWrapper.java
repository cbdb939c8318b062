package o;

/**
 * Stand-in: the counter base that o/OffsetCounter extends; hands every call on to the wrapped counter.
 */
public class CounterWrapper implements Counter {
    private final Counter delegate;

    public CounterWrapper(Counter delegate) {
        this.delegate = delegate;
    }

    @Override
    public long getCount() {
        return delegate.getCount();
    }

    @Override
    public long getLimit() {
        return delegate.getLimit();
    }

    @Override
    public long getRemaining() {
        return delegate.getRemaining();
    }
}
