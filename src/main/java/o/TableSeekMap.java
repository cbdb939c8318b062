/*
 * Converts between playback time and byte position for a stream of known duration, using an
 * optional table of 100 scaled positions. getSeekPoints interpolates from time to position, and
 * getTimeUs interpolates back. Without a table, both treat the stream as unseekable: seeks go to
 * the data start plus minOffset, and every position reports time 0.
 */
package o;

import app.SeekIndex;
import app.SeekPosition;

final class TableSeekMap implements PositionSeeker {
    private final long dataEnd;
    private final long dataSize;
    private final long dataStart;
    private final long durationUs;
    private final int minOffset;
    // Maps each percent of the duration to a position in the data, scaled to 0..256.
    private final long[] seekTable;

    TableSeekMap(long dataStart, int minOffset, long durationUs) {
        this(dataStart, minOffset, durationUs, -1L, null);
    }

    TableSeekMap(long dataStart, int minOffset, long durationUs, long dataSize, long[] seekTable) {
        this.dataStart = dataStart;
        this.minOffset = minOffset;
        this.durationUs = durationUs;
        this.seekTable = seekTable;
        this.dataSize = dataSize;
        // A size of -1 marks it as unknown, and the end position then stays -1 as well.
        this.dataEnd = dataSize != -1L ? dataStart + dataSize : -1L;
    }

    @Override
    public final boolean isSeekable() {
        return this.seekTable != null;
    }

    @Override
    public final SeekIndex.SeekPositions getSeekPoints(long timeUs) {
        if (!isSeekable()) {
            return new SeekIndex.SeekPositions(new SeekPosition(0L, this.dataStart + this.minOffset));
        }
        long clampedTimeUs = Math.max(0L, Math.min(timeUs, this.durationUs));
        double percent = (clampedTimeUs * 100.0) / this.durationUs;
        double fraction = 0.0d;
        // 0% maps to fraction 0 and 100% maps to 256, and only values in between read the table.
        // For example, a duration of 10,000,000 us and a time of 2,550,000 give percent 25.5; with
        // table[25]=64 and table[26]=66 the fraction becomes 64+0.5*2=65.
        if (!(percent <= 0.0d)) {
            if (percent >= 100.0d) {
                fraction = 256.0d;
            } else {
                // Interpolate between the table entries around the requested percent.
                int index = (int) percent;
                long[] table = this.seekTable;
                if (table == null) {
                    throw new IllegalStateException();
                }
                fraction = table[index];
                // Entry 99 has no successor, so 256 closes the last interval.
                fraction += (percent - index) * ((index == 99 ? 256.0d : table[index + 1]) - fraction);
            }
        }
        // Clamps the offset into [minOffset, dataSize-1]. With dataSize 1,000,000, a fraction of
        // 65 gives round(253,906.25)=253,906.
        long position = Math.max(this.minOffset, Math.min(Math.round((fraction / 256.0d) * this.dataSize), this.dataSize - 1L));
        return new SeekIndex.SeekPositions(new SeekPosition(clampedTimeUs, this.dataStart + position));
    }

    @Override
    public final long getTimeUs(long position) {
        long offset = position - this.dataStart;
        // Positions at or before the first seekable byte map to time 0.
        if (!isSeekable() || offset <= this.minOffset) {
            return 0L;
        }
        long[] table = this.seekTable;
        if (table == null) {
            throw new IllegalStateException();
        }
        double scaledPosition = (offset * 256.0d) / this.dataSize;
        int index = SearchUtil.Longs.floorIndex(table, (long) scaledPosition, true);
        long startTimeUs = (index * this.durationUs) / 100L;
        long startScaledPosition = table[index];
        long endTimeUs = ((index + 1) * this.durationUs) / 100L;
        long endScaledPosition = index == 99 ? 256L : table[index + 1];
        double startScaled = startScaledPosition;
        // Interpolates linearly inside the interval. A scaled value of 65 between entries 64 and
        // 66 at index 25, with a duration of 10,000,000, yields 2,500,000+0.5*100,000=2,550,000.
        // When both entries are equal the ratio is 0, which avoids dividing by zero.
        return startTimeUs + Math.round(((startScaledPosition == endScaledPosition ? 0.0d : (scaledPosition - startScaled) / (endScaledPosition - startScaledPosition)) * (endTimeUs - startTimeUs)));
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final long getDataEndPosition() {
        return this.dataEnd;
    }
}
