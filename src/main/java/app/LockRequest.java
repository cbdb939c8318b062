package app;

/** What a lock screen is launched for (LockContract.launch); the first commit names no members. */
public interface LockRequest<T> {
}
