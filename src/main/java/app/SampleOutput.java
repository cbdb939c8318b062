/*
 * Sink for a track's format, sample bytes and per-sample metadata, fed from a DataReader or a
 * ParsableByteArray. EncryptionData holds a sample's crypto mode, key and block pattern, and
 * compares by value, key bytes included.
 */
package app;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;
import java.util.Arrays;

public interface SampleOutput {

	public final class EncryptionData {
		public final byte[] encryptionKey;
		public final int encryptedBlocks;
		public final int clearBlocks;
		public final int cryptoMode;

		public EncryptionData(int cryptoMode, byte[] encryptionKey, int encryptedBlocks, int clearBlocks) {
			this.cryptoMode = cryptoMode;
			this.encryptionKey = encryptionKey;
			this.encryptedBlocks = encryptedBlocks;
			this.clearBlocks = clearBlocks;
		}

		@Override public final boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			EncryptionData other = (EncryptionData) obj;
			// Keys are compared by content with Arrays.equals, matching the use of Arrays.hashCode
			// in hashCode.
			return cryptoMode == other.cryptoMode && encryptedBlocks == other.encryptedBlocks && clearBlocks == other.clearBlocks && Arrays.equals(encryptionKey, other.encryptionKey);
		}

		@Override public final int hashCode() {
			// Combines the four fields with the usual multiplier of 31, in the same order as
			// equals.
			return (((((cryptoMode * 31) + Arrays.hashCode(encryptionKey)) * 31) + encryptedBlocks) * 31) + clearBlocks;
		}
	}

	void sampleMetadata(long timeUs, int flags, int size, int offset, EncryptionData encryptionData);

	void format(Format format);

	int sampleData(DataReader input, int length, boolean allowEndOfInput) throws IOException;

	int appendSampleData(DataReader input, int length, boolean allowEndOfInput) throws IOException;

	void appendSampleBytes(ParsableByteArray data, int length);

	void sampleBytes(ParsableByteArray data, int length);

	/** length bytes from the parser's position (OggStreamReader). */
	default void sampleData(ByteParser data, int length) {
		// Wraps the parser's array up to its limit and starts at its position, so sampleBytes
		// reads length bytes from where the parser stands. The parser's own position is not moved.
		ParsableByteArray bytes = new ParsableByteArray(data.data, data.limit);
		bytes.setPosition(data.position);
		sampleBytes(bytes, length);
	}
}
