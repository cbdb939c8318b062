/*
 * Interface for anything that exposes a name through getName.
 */
package app;

public interface NamedFeature {
    String getName();
}
