/*
 * A mutable holder for one enabled flag, which is false by default.
 */
package app;

public final class VisibilityOption {
    public boolean enabled;
}
