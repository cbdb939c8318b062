/*
 * Holds one value fixed at construction and readable through getValue; subclasses supply write.
 */
package o;

public abstract class ValueHolder<T> {
    private T value;

    public abstract void write(int i, String... strArr);

    public ValueHolder(T t) {
        this.value = t;
    }

    public final T getValue() {
        return this.value;
    }
}
