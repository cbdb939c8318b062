package o;

/**
 * Stand-in: the marker of removed entries that o/NotRemovalMarkerFilter filters out.
 */
public class RemovalMarker {
}
