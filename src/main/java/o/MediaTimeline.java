package o;

/**
 * A player's timeline: its items, and the period of an item by its uid.
 */
public abstract class MediaTimeline {
    public abstract int getItemCount();

    public abstract Period getPeriod(Object uid, Period period);

    /**
     * A period of the timeline: where it starts in its window, in microseconds.
     */
    public static class Period {
        public long positionInWindowUs;
    }
}
