/*
 * Empty deprecated interface with no members for implementers to provide.
 */
package o;

@Deprecated
public interface DeprecatedMarker {
}
