package app;

/**
 * A player state: the value that changed.
 */
public class PlayerStateSnapshot {
    public Object changedValue;
}
