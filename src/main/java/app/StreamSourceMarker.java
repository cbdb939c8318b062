/*
 * Marker interface over StreamSource that adds no members of its own.
 */
package app;

public interface StreamSourceMarker<T> extends StreamSource<T> {
}
