/*
 * Abstract base type with no members beyond a public no-argument constructor.
 */
package app;

public abstract class FeatureMarker {
    public FeatureMarker() {
    }
}
