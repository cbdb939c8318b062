package o;

/** Plain stand-in: options that merge others and copy themselves (CloneablePagingItem). */
public abstract class PagingItem extends PagingItemBase<PagingItem> implements Cloneable {
    protected PagingItem merge(PagingItemBase<?> other) {
        return this;
    }

    protected PagingItem copy() throws CloneNotSupportedException {
        return (PagingItem) super.clone();
    }
}
