package app;

/** A value that arrives later (DestinationUriProvider). */
public interface PendingResult<T> {
}
