/*
 * Immutable pair of a media time in microseconds and a byte position, compared by both values.
 */
package app;

public final class SeekPosition {

	public static final SeekPosition ZERO = new SeekPosition(0, 0);
	public final long position;
	public final long timeUs;

	public SeekPosition(long timeUs, long position) {
		this.timeUs = timeUs;
		this.position = position;
	}

	@Override public final String toString() {
		long time = timeUs;
		long pos = position;
		StringBuilder sb = new StringBuilder(60);
		sb.append("[timeUs=");
		sb.append(time);
		sb.append(", position=");
		sb.append(pos);
		sb.append("]");
		return sb.toString();
	}

	@Override public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		SeekPosition other = (SeekPosition) obj;
		return timeUs == other.timeUs && position == other.position;
	}

	@Override public final int hashCode() {
		// Each long is cut to its low 32 bits before combining, so values that differ only above
		// bit 31 hash alike; equals still compares the full longs.
		return (((int) timeUs) * 31) + ((int) position);
	}
}
