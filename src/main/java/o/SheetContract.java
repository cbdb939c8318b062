package o;

/**
 * The callback and host types that o.SegmentNavigator's own extend; not in the first commit.
 */
public interface SheetContract {
    interface Callback {
    }

    interface Host {
    }
}
