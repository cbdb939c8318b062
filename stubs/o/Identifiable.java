package o;

/**
 * Stand-in: the identified type that o/TokenHolder extends (no member is used).
 */
public interface Identifiable {
}
