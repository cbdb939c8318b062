/*
 * Callback contract that receives an ItemState to write; implementers choose the destination.
 */
package core;

public interface ItemBinding<T> {
    void write(ItemState<T> item);
}
