package o;

/**
 * An instance holder with a duration, flagged when the duration changes.
 */
public class TimedInstanceHolder extends InstanceHolder {
    public long duration;
    public boolean durationChanged;
}
