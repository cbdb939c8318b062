package internal;

/** Page layout settings: the reading direction (ExtraLayoutSpace). */
public final class LayoutOptions {
    private LayoutOptions() {
    }

    public enum Direction {
        HORIZONTAL,
        VERTICAL
    }
}
