package app;

/** Hands permission requests to its host (ScreenDelegate). */
public abstract class HostDelegate<T> {
    private final T host;

    public HostDelegate(T host) {
        this.host = host;
    }

    public T getHost() {
        return host;
    }

    public abstract void request(int requestCode, String... values);
}
