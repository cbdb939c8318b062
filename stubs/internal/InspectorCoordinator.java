package internal;

/**
 * Stand-in for the PDF library's inspector coordinator, as the inspector controllers are built
 * with it.
 */
public interface InspectorCoordinator {
}
