/*
 * withScope returns the self type T, so calls chain on implementers.
 */
package app;

public interface ScopeRegistry<T extends ScopeRegistry<T>> {
    <U> T withScope(Class<U> type, Scope<? super U> scope);
}
