package app;

/** Where a lock screen is launched from (LockContract.launch); the first commit names no members. */
public interface LockHost {
}
