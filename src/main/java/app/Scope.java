package app;

/** A scope that ScopeRegistry keys by type. */
public interface Scope<T> {
}
