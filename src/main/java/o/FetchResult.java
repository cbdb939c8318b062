package o;

/**
 * The result of a ConfigProvider's fetch task.
 */
public class FetchResult {
}
