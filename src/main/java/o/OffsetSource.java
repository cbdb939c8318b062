/*
 * Wraps a Timeline so positions from a subscriber's seek are raised by a fixed offset before the
 * delegate sees them. The subscriber's end state and duration pass through unchanged, and range
 * and reset go straight to the delegate.
 */
package o;

public final class OffsetSource implements Timeline {

  final long offset;
  private final Timeline delegate;

  public OffsetSource(long offset, Timeline delegate) {
    this.offset = offset;
    this.delegate = delegate;
  }

  @Override
  public Range range(int segmentIndex, int length) {
    return delegate.range(segmentIndex, length);
  }

  @Override
  public void subscribe(Seekable listener) {
    // Forwards to the listener, shifting every returned position by the offset
    delegate.subscribe(new Seekable() {
      @Override
      public boolean isEnded() {
        return listener.isEnded();
      }

      @Override
      public long durationUs() {
        return listener.durationUs();
      }

      @Override
      public Seekable.Pair seek(long timeUs) {
        final Seekable.Pair result = listener.seek(timeUs);
        // Times stay as the listener returned them and only positions move; for example, position
        // 500 with offset 100 becomes 600.
        return new Seekable.Pair(
                new Point(result.first.time, result.first.position + offset),
                new Point(result.second.time, result.second.position + offset));
      }
    });
  }

  @Override
  public void reset() {
    delegate.reset();
  }
}
