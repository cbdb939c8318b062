package core;

/** The state of an item of type T that an ItemBinding writes. */
public interface ItemState<T> {
}
