/*
 * Joins several components into one Component that lists them in order, in a fixed-size list
 * backed by the argument array.
 */
package app;

import java.util.Arrays;
import java.util.List;

/** Components joined into one. */
public final class CompositeComponent implements Component {
    public final List<Component> components;

    public CompositeComponent(Component... components) {
        this.components = Arrays.asList(components);
    }
}
