package o;

import com.google.android.exoplayer2.decoder.OutputBuffer;
import com.google.android.exoplayer2.text.Cue;

import java.util.List;
import java.util.Objects;

/** Delegates to a wrapped {@link TimedItemList}, shifting its times by an offset. */
public abstract class OffsetPositionDelegate extends OutputBuffer implements TimedItemList {

  /** The offset between the outer coordinate system and the wrapped {@link TimedItemList} */
  long offset;

  TimedItemList delegate;

  /**
   * The delegate's time equals the outer time minus offset. With offset 5000, a delegate time of
   * 1000 is reported as 6000, and getNextTimeIndex(6000) asks the delegate about 1000.
   */
  public final void setDelegate(long zeroTimeUs, TimedItemList delegate, long offsetUs) {
    timeUs = zeroTimeUs;
    this.delegate = delegate;
    // Long.MAX_VALUE means the offset is the start time itself
    offset = offsetUs == Long.MAX_VALUE ? timeUs : offsetUs;
  }

  @Override
  public final int getTimeCount() {
    // Before setDelegate, or after clear, every delegating call throws NullPointerException.
    return Objects.requireNonNull(delegate).getTimeCount();
  }

  @Override
  public final long getTime(int index) {
    return Objects.requireNonNull(delegate).getTime(index) + offset;
  }

  @Override
  public final int getNextTimeIndex(long internalTimeUs) {
    return Objects.requireNonNull(delegate).getNextTimeIndex(internalTimeUs - offset);
  }

  @Override
  public final List<Cue> getItemsAt(long internalTimeUs) {
    return Objects.requireNonNull(delegate).getItemsAt(internalTimeUs - offset);
  }

  @Override
  public final void clear() {
    super.clear();
    delegate = null;
  }
}
