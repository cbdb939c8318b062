package o;

/**
 * Something that an Event reports; it declares no members.
 */
public interface Reportable {
}
