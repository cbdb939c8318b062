/*
 * Feeds a camera-motion track to a listener. render reads samples from the source until it reaches
 * about 0.1 s past the playback position. It parses each 16-byte sample into three floats and
 * passes them on, with the timestamp shifted by the stream offset. handleMessage sets the
 * listener, and that listener is told to reset on position reset and on disable. The reads, the
 * timestamp field and the listener calls all run through the same reused input buffer and reader.
 */
package o;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class CameraMotionRenderer extends AbstractRenderer {
    private final DecoderInputBuffer buffer;
    private CameraMotionCallback cameraMotionListener;
    /**
     * Holds the timestamp of the last sample read. Long.MIN_VALUE after a reset makes render start
     * reading again at once.
     */
    private long lastTimestampUs;
    private final ByteReader scratch;
    /**
     * Set on each stream change and subtracted from sample timestamps, so the listener sees times
     * relative to the current stream.
     */
    private long streamOffsetUs;

    public CameraMotionRenderer() {
        super(6);
        this.buffer = new DecoderInputBuffer(1);
        this.scratch = new ByteReader();
    }

    @Override // o.AbstractRenderer
    public final int supportsFormat(Format format) {
        // Only the camera-motion MIME type gets 4; any other format gets 0.
        return "application/x-camera-motion".equals(format.addOnContextAvailableListener) ? 4 : 0;
    }

    @Override // o.AbstractRenderer
    public final void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        // Only message type 7 carries the listener; every other type goes to the base class.
        if (messageType != 7) {
            super.handleMessage(messageType, message);
        } else {
            this.cameraMotionListener = (CameraMotionCallback) message;
        }
    }

    @Override // o.AbstractRenderer
    public final void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs) {
        this.streamOffsetUs = offsetUs;
    }

    @Override // o.AbstractRenderer
    public final void onPositionReset(long positionUs, boolean joining) {
        // Forgets the read-ahead point so that the next render reads from the new position.
        this.lastTimestampUs = Long.MIN_VALUE;
        CameraMotionCallback listener = this.cameraMotionListener;
        if (listener != null) {
            listener.onCameraMotionReset();
        }
    }

    @Override // o.AbstractRenderer
    public final void render(long positionUs, long elapsedRealtimeUs) {
        // Reads up to 100000 µs past the position. For example, at position 2,000,000 it keeps
        // reading until a sample at or after 2,100,000 has been read, or the stream ends.
        while (!hasReadStreamToEnd() && this.lastTimestampUs < 100000 + positionUs) {
            this.buffer.RemoteActionCompatParcelizer();
            // Leaves this frame when readSource gives anything other than -4, or when the sample
            // has flag bit 4 set.
            if (readSource(getFormatHolder(), this.buffer, 0) != -4 || (this.buffer.read & 4) == 4) {
                return;
            }
            // Recorded before the listener check, so the read-ahead moves forward even when no
            // listener is set.
            this.lastTimestampUs = this.buffer.RemoteActionCompatParcelizer;
            if (this.cameraMotionListener != null) {
                DecoderInputBuffer decoderInputBuffer = this.buffer;
                // Decode-only samples are skipped
                if ((decoderInputBuffer.read & 0x80000000) != Integer.MIN_VALUE) {
                    float[] rotation = null;
                    // Flips both data buffers so that the bytes just written can be read from the
                    // start.
                    if (decoderInputBuffer.IconCompatParcelizer != null) {
                        ((Buffer) decoderInputBuffer.IconCompatParcelizer).flip();
                    }
                    if (decoderInputBuffer.write != null) {
                        ((Buffer) decoderInputBuffer.write).flip();
                    }
                    ByteBuffer byteBuffer = (ByteBuffer) this.buffer.IconCompatParcelizer;
                    // Only samples of exactly 16 bytes give a rotation; samples of any other size
                    // are dropped without a callback.
                    if (byteBuffer.remaining() == 16) {
                        // Three floats follow a 4-byte prefix
                        ByteReader reader = this.scratch;
                        byte[] array = byteBuffer.array();
                        int limit = byteBuffer.limit();
                        reader.data = array;
                        reader.limit = limit;
                        reader.position = 0;
                        reader.setPosition(byteBuffer.arrayOffset() + 4);
                        float[] parsed = new float[3];
                        for (int i = 0; i < 3; i++) {
                            // Each 4-byte int is read as the raw bits of a float.
                            parsed[i] = Float.intBitsToFloat(reader.readInt());
                        }
                        rotation = parsed;
                    }
                    if (rotation != null) {
                        // A sample at 5,000,000 µs with a stream offset of 1,000,000 is reported
                        // at 4,000,000.
                        this.cameraMotionListener.onCameraMotion(this.lastTimestampUs - this.streamOffsetUs, rotation);
                    }
                }
            }
        }
    }

    @Override // o.AbstractRenderer
    public final boolean isEnded() {
        return hasReadStreamToEnd();
    }

    @Override // o.AbstractRenderer
    public final void onDisabled() {
        CameraMotionCallback listener = this.cameraMotionListener;
        if (listener != null) {
            listener.onCameraMotionReset();
        }
    }

    @Override // o.AbstractRenderer
    public final boolean isReady() {
        // Always ready, because samples are read and handed on inside render rather than queued.
        return true;
    }

    @Override // o.AbstractRenderer
    public final String getName() {
        return "CameraMotionRenderer";
    }
}
