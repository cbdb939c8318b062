package o;

/**
 * The lock state that LockApi hands over; not in the first commit.
 */
public interface LockState {
}
