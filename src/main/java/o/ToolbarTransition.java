package o;

/**
 * The transition that ToolbarPositionListener is told of.
 */
public interface ToolbarTransition {
}
