package o;

/** Options that a PagingItem takes over (CloneablePagingItem.withHeader). */
public abstract class PagingItemBase<T> {
}
