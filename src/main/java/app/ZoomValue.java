package app;

/**
 * A zoom ratio as it is published.
 */
public class ZoomValue {
    private final float ratio;

    public ZoomValue(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }
}
