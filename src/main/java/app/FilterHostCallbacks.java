package app;

/** Reports a finished filter to its host. */
public final class FilterHostCallbacks {
    private FilterHostCallbacks() {
    }

    public static void onFilterComplete(FilterHost host) {
        host.onFilterComplete();
    }
}
