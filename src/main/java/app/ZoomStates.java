package app;

/**
 * The camera's current zoom, and snapshots of it to publish.
 */
public final class ZoomStates {
    private float ratio = 1.0f;

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public static ZoomValue snapshot(ZoomStates state) {
        return new ZoomValue(state.ratio);
    }
}
