/*
 * A mutable pair of width and height with value equality, where two instances are equal only when
 * both fields match. toString prints width then height, for example 1920x1080, and the hash is
 * width times 32713 plus height.
 */
package app;

public final class Dimensions {
    public int height;
    public int width;

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (!(obj instanceof Dimensions)) {
            return false;
        }
        Dimensions dimensions = (Dimensions) obj;
        if (this.width == dimensions.width && this.height == dimensions.height) {
            z = true;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        return (this.width * 32713) + this.height;
    }

    @Override
    public final String toString() {
        return this.width + "x" + this.height;
    }
}
