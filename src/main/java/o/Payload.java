package o;

/**
 * What an ItemHolder binds.
 */
public interface Payload {
}
