/*
 * Media source contract that builds TrackPeriod objects from a PeriodKey and reports Timeline
 * changes through Callback. Prepare, enable, disable and release each take a Callback argument,
 * separately from the Handler-based media and DRM listeners managed by the add and remove methods.
 */
package o;

import android.os.Handler;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

public interface PeriodSource {

    public interface Callback {
        void onSourceStateChanged(PeriodSource source, Timeline state);
    }

    /**
     * Both copy methods pass the base withUid result through the copy constructor, so a uid change
     * still yields a PeriodKey and not a plain BasePeriodKey.
     */
    final class PeriodKey extends BasePeriodKey {
        public PeriodKey(Object uid) {
            super(uid);
        }

        public PeriodKey(Object uid, long sequenceNumber) {
            super(uid, sequenceNumber);
        }

        public PeriodKey(Object uid, long sequenceNumber, int index) {
            super(uid, sequenceNumber, index);
        }

        public PeriodKey(Object uid, int groupIndex, int itemIndex, long sequenceNumber) {
            super(uid, groupIndex, itemIndex, sequenceNumber);
        }

        public PeriodKey(BasePeriodKey other) {
            super(other);
        }

        public final PeriodKey copyWithUid(Object uid) {
            return new PeriodKey(super.withUid(uid));
        }

        /**
         * Overriding keeps the subtype for callers that see only BasePeriodKey. copyWithUid gives
         * the same result with the narrower return type.
         */
        @Override
        public final BasePeriodKey withUid(Object uid) {
            return new PeriodKey(super.withUid(uid));
        }
    }

    TrackPeriod createPeriod(PeriodKey key, Allocator allocator, long startPosition);

    MediaItem getItem();

    void maybeThrowError() throws IOException;

    void removeEventListener(MediaSourceEventListener listener);

    Timeline getInitialState();

    void releasePeriod(TrackPeriod period);

    void releaseSource(Callback callback);

    void addSessionEventListener(Handler handler, DrmSessionEventListener listener);

    void addEventListener(Handler handler, MediaSourceEventListener listener);

    void removeSessionEventListener(DrmSessionEventListener listener);

    void enable(Callback callback);

    void prepareSource(Callback callback, TransferListener transferListener);

    void disable(Callback callback);
}
