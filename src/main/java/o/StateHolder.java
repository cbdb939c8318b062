package o;

/**
 * A state that PermissionChecker reads when it is called and hands to an observer.
 */
public class StateHolder {
    public Object state;
}
