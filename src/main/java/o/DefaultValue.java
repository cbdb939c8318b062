package o;

/** A default value of type T (DefaultValueProvider). */
public interface DefaultValue<T> {
}
