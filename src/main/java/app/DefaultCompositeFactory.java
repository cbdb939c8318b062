/*
 * Each create call wraps the given components array in a new CompositeComponent.
 */
package app;

public final class DefaultCompositeFactory implements CompositeFactory {
    @Override // app.CompositeFactory
    public final Component create(Component... components) {
        return new CompositeComponent(components);
    }
}
