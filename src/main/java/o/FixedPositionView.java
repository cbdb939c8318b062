package o;

/**
 * Marks a view that a blocks list shows outside the adapter's positions (it has no adapter
 * position), so that the card margin and divider decorations leave it out.
 */
public interface FixedPositionView {
}
