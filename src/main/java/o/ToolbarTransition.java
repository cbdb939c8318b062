package o;

/**
 * The transition that ToolbarPositionListener is told of; not in the first commit.
 */
public interface ToolbarTransition {
}
