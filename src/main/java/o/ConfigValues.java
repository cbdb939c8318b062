package o;

/**
 * The values a ConfigProvider hands out.
 */
public class ConfigValues {
}
