/*
 * PagingItem variant that exposes merge as withHeader and copy as clone, casting each result back
 * to this type.
 */
package o;

public final class CloneablePagingItem extends PagingItem implements Cloneable {

    public final CloneablePagingItem withHeader(PagingItemBase<?> presenter) {
        return (CloneablePagingItem) super.merge(presenter);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (CloneablePagingItem) super.copy();
    }
}
