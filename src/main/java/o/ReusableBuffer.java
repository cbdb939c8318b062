package o;

/**
 * A buffer that is cleared before it is used again; not in the first commit.
 */
public class ReusableBuffer {
    public void clear() {
    }
}
