package o;

/**
 * A buffer that is cleared before it is used again.
 */
public class ReusableBuffer {
    public void clear() {
    }
}
