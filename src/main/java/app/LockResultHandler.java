package app;

/** Takes a lock screen's result (LockContract.launchForResult); the first commit names no members. */
public interface LockResultHandler<T> {
}
