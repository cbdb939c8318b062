/*
 * Peeks over consecutive ID3 tags at the start of an input, decoding only the first with an
 * Id3Decoder and skipping the rest. It stops at end of input or at the first header that is not an
 * ID3 tag. It then resets the peek position and advances it past every tag seen, so the caller's
 * next peek starts after them.
 */
package app;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.EOFException;
import java.io.IOException;

public final class Id3MetadataPeeker {

	private final ParsableByteArray headerBuffer = new ParsableByteArray(10);

	public final Metadata peekId3Data(ExtractorInput input, Id3Decoder.FramePredicate frameFilter)
	throws IOException {
		Metadata result = null;
		int searchedBytes = 0;
		while (true) {
			try {
				input.peekFully(headerBuffer.getData(), 0, 10);
			} catch (EOFException e) {
				break;
			}
			if (headerBuffer.limit() < 0) {
				throw new IllegalArgumentException();
			}
			headerBuffer.setPosition(0);
			// 4801587 is 0x494433, the "ID3" tag identifier.
			if (headerBuffer.readUnsignedInt24() != 4801587) {
				break;
			}
			// Skips the two version bytes and the flags byte to reach the four-byte synchsafe
			// size.
			int skippedPosition = headerBuffer.getPosition() + 3;
			if (skippedPosition < 0 || skippedPosition > headerBuffer.limit()) {
				throw new IllegalArgumentException();
			}
			headerBuffer.setPosition(skippedPosition);
			int framesSize = headerBuffer.readSynchSafeInt();
			// The size excludes the 10-byte header, so a size of 1000 means 1010 bytes in all.
			int totalFrameSize = 10 + framesSize;
			if (result == null) {
				byte[] frame = new byte[totalFrameSize];
				System.arraycopy(headerBuffer.getData(), 0, frame, 0, 10);
				input.peekFully(frame, 10, framesSize);
				Id3Decoder decoder = new Id3Decoder(frameFilter);
				result = decoder.decode(frame, totalFrameSize);
			} else {
				input.advancePeekPosition(framesSize);
			}
			searchedBytes += totalFrameSize;
		}
		input.resetPeekPosition();
		input.advancePeekPosition(searchedBytes);
		return result;
	}
}
