package o;

import android.os.Handler;

import java.io.IOException;

public interface PeriodSource {

    public interface Callback {
        void onSourceStateChanged(PeriodSource source, SourceState state);
    }

    /**
     * Both copy methods build the copy through the base class and wrap it with the copy
     * constructor. The result therefore stays a PeriodKey even when withUid is called through a
     * BasePeriodKey reference.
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

        @Override
        public final BasePeriodKey withUid(Object uid) {
            return new PeriodKey(super.withUid(uid));
        }
    }

    Period createPeriod(PeriodKey key, Allocator allocator, long startPosition);

    SourceItem getItem();

    void maybeThrowError() throws IOException;

    void removeEventListener(SourceEventListener listener);

    SourceState getInitialState();

    void releasePeriod(Period period);

    void releaseSource(Callback callback);

    void addSessionEventListener(Handler handler, SessionEventListener listener);

    void addEventListener(Handler handler, SourceEventListener listener);

    void removeSessionEventListener(SessionEventListener listener);

    void enable(Callback callback);

    void prepareSource(Callback callback, TransferListener transferListener);

    void disable(Callback callback);
}
