package o;

/**
 * The target that NoOpResultCallback takes.
 */
public class CallbackTarget {
}
