/*
 * Wraps another Timeline and answers each query by calling the same method on it with the same
 * arguments. Window and period counts and window navigation are final, so subclasses cannot change
 * them. getPeriod, getWindow, getIndexOfPeriod and getUidOfPeriod are left overridable, so a
 * subclass can alter what those return while the rest still comes from the wrapped timeline.
 */
package o;

import com.google.android.exoplayer2.Timeline;

/**
 * An implementation of {@link Timeline} which forwards all its methods to another
 * Timeline.
 */
public abstract class ForwardingMoved extends Timeline {

    /**
     * Set once in the constructor and public, so subclasses and callers can reach the wrapped
     * timeline directly.
     */
    public final Timeline delegate;

    public ForwardingMoved(Timeline delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int getWindowCount() {
        return this.delegate.getWindowCount();
    }

    @Override
    public final int getNextWindowIndex(int nextIndex, int scaledPadding, boolean aspectRatioThreshold) {
        // All three arguments reach the delegate unchanged, so the returned index is whatever the
        // wrapped timeline computes.
        return this.delegate.getNextWindowIndex(nextIndex, scaledPadding, aspectRatioThreshold);
    }

    @Override
    public final int getPreviousWindowIndex(int nextIndex, int scaledPadding, boolean aspectRatioThreshold) {
        return this.delegate.getPreviousWindowIndex(nextIndex, scaledPadding, aspectRatioThreshold);
    }

    @Override
    public final int getLastWindowIndex(boolean aspectRatioThreshold) {
        return this.delegate.getLastWindowIndex(aspectRatioThreshold);
    }

    @Override
    public final int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return this.delegate.getFirstWindowIndex(shuffleModeEnabled);
    }

    @Override
    public Timeline.Period getPeriod(int index, Timeline.Period period, boolean defaultPositionProjectionUs) {
        return this.delegate.getPeriod(index, period, defaultPositionProjectionUs);
    }

    @Override
    public final int getPeriodCount() {
        return this.delegate.getPeriodCount();
    }

    @Override
    public Timeline.Window getWindow(int index, Timeline.Window window, long shuffleModeEnabled) {
        return this.delegate.getWindow(index, window, shuffleModeEnabled);
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return this.delegate.getIndexOfPeriod(uid);
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return this.delegate.getUidOfPeriod(periodIndex);
    }


}
