package o;

/**
 * Provides the resource that a ResourceHolder holds.
 */
public interface ResourceProvider {
}
