package app;

/** Asks its host (an activity) for runtime permissions (ActivityPermissionRequester). */
public abstract class PermissionRequester<T> {
    private final T host;

    public PermissionRequester(T host) {
        this.host = host;
    }

    public T getHost() {
        return host;
    }

    public abstract void requestPermissions(int requestCode, String... permissions);
}
