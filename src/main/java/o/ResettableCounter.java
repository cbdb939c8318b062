/*
 * Base class whose public int count goes back to zero on reset.
 */
package o;

public abstract class ResettableCounter {
    public int count;

    public void reset() {
        this.count = 0;
    }
}
