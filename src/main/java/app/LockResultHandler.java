package app;

/** Takes a lock screen's result (LockContract.launchForResult); its callers name no members. */
public interface LockResultHandler<T> {
}
