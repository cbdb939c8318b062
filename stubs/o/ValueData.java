package o;

/**
 * Stand-in: a value type that the o/ files name (no member is used).
 */
public class ValueData {
}
