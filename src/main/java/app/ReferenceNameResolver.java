/*
 * A single-method contract that maps a name string to a resolved string.
 */
package app;

public interface ReferenceNameResolver {
    String resolve(String name);
}
