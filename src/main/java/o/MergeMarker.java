/*
 * Marker interface with no methods; implementers are recognized only by type.
 */
package o;

public interface MergeMarker {

}
