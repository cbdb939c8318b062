package o;

/**
 * Stand-in for the predicate type that o/NotRemovalMarkerFilter (apply) and o/SizeSpanFilter (matches) implement; both answer test.
 */
import java.util.function.Predicate;

public interface ObjectPredicate extends Predicate<Object> {
    default boolean apply(Object input) {
        return test(input);
    }

    default boolean matches(Object input) {
        return test(input);
    }
}
