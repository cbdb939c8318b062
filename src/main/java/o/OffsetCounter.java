/*
 * Shifts a wrapped counter's count and limit down by a fixed offset.
 */
package o;

final class OffsetCounter extends CounterWrapper {

  private final long offset;

  public OffsetCounter(Counter fuelGuage, long offset) {
    super(fuelGuage);
    // Offsets above the current count are rejected, so getCount starts non-negative; for example,
    // count 100 with offset 40 gives 60.
    if (fuelGuage.getCount() < offset) {
      throw new IllegalArgumentException();
    }
    this.offset = offset;
  }

  @Override
  public long getCount() {
    return super.getCount() - offset;
  }

  @Override
  public long getLimit() {
    return super.getLimit() - offset;
  }

  @Override
  public long getRemaining() {
    return super.getRemaining();
  }
}
