/*
 * Abstract ValueHolder that adds nothing; subclasses must still implement write.
 */
package o;

public abstract class TypedValueHolder<T> extends ValueHolder<T> {
    public TypedValueHolder(T t) {
        super(t);
    }
}
