package app;

/** Where a lock screen is launched from (LockContract.launch); its callers name no members. */
public interface LockHost {
}
