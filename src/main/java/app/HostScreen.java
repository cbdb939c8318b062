package app;

/** A screen that can ask for runtime permissions (ScreenDelegate). */
public interface HostScreen {
    void requestPermissions(String[] permissions, int requestCode);
}
