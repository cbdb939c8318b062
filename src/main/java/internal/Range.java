package internal;

/**
 * A range between a start and an end, which can be enabled or disabled.
 */
public class Range {

    public final int start;

    public final int end;

    /**
     * Enabled by default; start and end are not checked for order.
     */
    public boolean enabled = true;

    /**
     * Standard Constructor.
     */
    public Range( final int start, final int end ) {
        this.start = start;
        this.end = end;
    }
}
