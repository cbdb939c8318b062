package app;

/** What a lock screen is launched for (LockContract.launch); its callers name no members. */
public interface LockRequest<T> {
}
