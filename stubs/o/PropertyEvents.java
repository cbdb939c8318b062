package o;

/**
 * Stand-in: the observer type of o/PropertyMatcher's changes (no member is used).
 */
public final class PropertyEvents {
    private PropertyEvents() {
    }

    public interface Observer {
    }
}
