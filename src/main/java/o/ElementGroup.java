/*
 * Holds an array of GroupElement values and compares groups by their elements' contents. hashCode
 * is worked out on the first call and then cached.
 */
package o;

import java.util.Arrays;

public final class ElementGroup {
    private int cachedHash;
    public final GroupElement[] elements;
    public final int size;

    @Override
    public final int hashCode() {
        // Zero means the hash has not been computed yet. If the computed hash is itself 0, it is
        // recomputed on every call.
        if (this.cachedHash == 0) {
            this.cachedHash = Arrays.hashCode(this.elements) + 527;
        }
        return this.cachedHash;
    }

    public ElementGroup(GroupElement... elements) {
        // The caller's array is stored directly and is not copied.
        this.elements = elements;
        this.size = elements.length;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            return Arrays.equals(this.elements, ((ElementGroup) obj).elements);
        }
        return false;
    }
}
