/*
 * Single-method factory that builds PrintOptions from a VersionedSource and an int.
 */
package o;

public interface VersionedFactory {
    public PrintOptions create(VersionedSource str, int i);
}
