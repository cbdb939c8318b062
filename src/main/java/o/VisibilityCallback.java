package o;

/**
 * Receives a hidden notice and a boolean visibility setting from its caller.
 */
public interface VisibilityCallback {
    void onHidden();

    void setVisible(boolean visible);
}
