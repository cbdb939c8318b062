package app;

/** Asks a screen for runtime permissions. */
public final class ScreenRequests {
    private ScreenRequests() {
    }

    public static void request(HostScreen screen, String[] permissions, int requestCode) {
        screen.requestPermissions(permissions, requestCode);
    }
}
