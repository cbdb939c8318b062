package app;

/** An item of type T that a key identifies (NamedItem). */
public interface Keyed<T> {
}
