package o;

/**
 * A lock's state as LockApi hands it to its callbacks.
 */
public class LockState {
}
