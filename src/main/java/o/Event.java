/*
 * Combines Trackable and Reportable into one type for events.
 */
package o;

public interface Event extends Trackable, Reportable {
}
