package o;

/**
 * Generic interface for objects that provide default values.
 *
 * @param <T> class of the value to provide
 */
public interface DefaultValueProvider<T> {

    /**
     * @return a default value for the provided class
     */
    DefaultValue<T> provide();

}
