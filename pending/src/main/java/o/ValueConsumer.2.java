package o;

/**
 * Callback that receives one value and returns nothing.
 */
public interface ValueConsumer<T> {
   void accept(T value);
}
