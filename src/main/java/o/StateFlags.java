/*
 * Two boolean queries: whether something is enabled and whether it is active.
 */
package o;

public interface StateFlags {
    boolean isEnabled();

    boolean isActive();
}
