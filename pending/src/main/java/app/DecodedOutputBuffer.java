package app;

/**
 * Output buffer carrying a timestamp in microseconds; subclasses define release.
 */
public abstract class DecodedOutputBuffer extends FlaggedBuffer {
	public long timeUs;

	public abstract void release();

	public interface Owner<S extends DecodedOutputBuffer> {
		void releaseOutputBuffer(S buffer);
	}
}
