package o;

/** Accepts every object that is not a {@link RemovalMarker}. */
public final class NotRemovalMarkerFilter implements ObjectPredicate {

    public static final NotRemovalMarkerFilter INSTANCE = new NotRemovalMarkerFilter();

    @Override
    public final boolean apply(Object input) {
        // null passes, because instanceof is false for null.
        return !(input instanceof RemovalMarker);
    }

    /**
     * test and apply share one rule, so both interfaces give the same answer.
     */
    @Override
    public final boolean test(Object input) {
        return apply(input);
    }

    private NotRemovalMarkerFilter() {}
}
