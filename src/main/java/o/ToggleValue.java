/*
 * Holder pairing an enabled flag with a ValueData value.
 */
package o;

public final class ToggleValue {
    public boolean enabled;
    public ValueData value;
}
