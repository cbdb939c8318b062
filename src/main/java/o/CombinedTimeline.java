package o;

/**
 * A timeline made of the timelines of a playlist's sources, one child each.
 */
public abstract class CombinedTimeline extends MediaTimeline {
    public MediaTimeline[] children;
}
