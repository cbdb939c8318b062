package o;

import java.util.function.Predicate;

/**
 * Predicate over tree nodes. Implementations only need to supply matches.
 */
@FunctionalInterface
public interface TreeNodeMatcher<T> extends Predicate<T> {
    boolean matches(T node);

    // Predicate's test delegates to matches, leaving matches as the single abstract method
    @Override
    default boolean test(T node) {
        return matches(node);
    }
}
