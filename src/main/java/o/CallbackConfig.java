package o;

/**
 * The configuration that NoOpResultCallback takes.
 */
public class CallbackConfig {
}
