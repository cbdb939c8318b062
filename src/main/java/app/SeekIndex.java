/*
 * Describes where a stream can be sought. An index reports its duration, whether seeking works,
 * and, for a given time, a pair of SeekPositions that may be the same point twice. Unseekable
 * always answers with one fixed point at time 0 and the given start position.
 */
package app;

import java.util.Objects;

public interface SeekIndex {

	public final class SeekPositions {
		public final SeekPosition first;
		public final SeekPosition second;

		public SeekPositions(SeekPosition point) {
			this(point, point);
		}

		public SeekPositions(SeekPosition first, SeekPosition second) {
			Objects.requireNonNull(first);
			this.first = first;
			Objects.requireNonNull(second);
			this.second = second;
		}

		@Override
		public final String toString() {
			String firstText = String.valueOf(first);
			// When both points are equal only the first is shown, as in "[p]"; otherwise the form
			// is "[p, q]".
			String secondText = first.equals(second) ? "" : String.valueOf(second).length() != 0 ? ", ".concat(String.valueOf(second)) : new String(", ");
			StringBuilder sb = new StringBuilder(String.valueOf(firstText).length() + 2 + String.valueOf(secondText).length());
			sb.append("[");
			sb.append(firstText);
			sb.append(secondText);
			sb.append("]");
			return sb.toString();
		}

		@Override
		public final boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			SeekPositions other = (SeekPositions) obj;
			return first.equals(other.first) && second.equals(other.second);
		}

		@Override
		public final int hashCode() {
			return (first.hashCode() * 31) + second.hashCode();
		}
	}

	class Unseekable implements SeekIndex {
		private final long durationUs;
		private final SeekPositions seekPoints;

		public Unseekable(long durationUs) {
			this(durationUs, 0);
		}

		public Unseekable(long durationUs, long startPosition) {
			this.durationUs = durationUs;
			// A start position of 0 reuses the shared SeekPosition.ZERO instead of a new object;
			// either way the point's time is 0.
			SeekPosition point = startPosition == 0 ? SeekPosition.ZERO : new SeekPosition(0L, startPosition);
			seekPoints = new SeekPositions(point);
		}

		@Override
		public final long getDurationUs() {
			return durationUs;
		}

		@Override
		public final SeekPositions getSeekPositions(long timeUs) {
			// The requested time is ignored, so every seek lands on the same point.
			return seekPoints;
		}

		@Override
		public final boolean isSeekable() {
			return false;
		}
	}

	boolean isSeekable();

	SeekPositions getSeekPositions(long timeUs);

	long getDurationUs();
}
