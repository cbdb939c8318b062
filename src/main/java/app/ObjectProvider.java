package app;

/** Supplies an object on each call (EmptySetProvider). */
public interface ObjectProvider {
    Object get();
}
