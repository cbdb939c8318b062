package o;

/**
 * Stand-in: the counter base that o/ValueCounter extends (no member is used).
 */
public class CounterBase {
}
