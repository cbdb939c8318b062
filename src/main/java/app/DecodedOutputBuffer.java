/*
 * Decoder output buffer with a timestamp in microseconds, plus an owner interface that takes
 * buffers back.
 */
package app;

public abstract class DecodedOutputBuffer extends com.google.android.exoplayer2.decoder.Buffer {
	public long timeUs;

	public abstract void release();

	public interface Owner<S extends DecodedOutputBuffer> {
		void releaseOutputBuffer(S buffer);
	}
}
