package app;

/** Joins components into one (DefaultCompositeFactory). */
public interface CompositeFactory {
    Component create(Component... components);
}
