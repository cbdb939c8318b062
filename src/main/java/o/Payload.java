package o;

/**
 * What an ItemHolder binds; not in the first commit.
 */
public interface Payload {
}
