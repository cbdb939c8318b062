package app;

/** A source of a stream of T (StreamSourceMarker). */
public interface StreamSource<T> {
}
