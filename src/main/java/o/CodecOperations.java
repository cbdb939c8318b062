package o;

import android.media.MediaCodec;

/** What AudioFrameUtil's run does with its codec: stops it, and releases it when the flag is set. */
final class CodecOperations {
    private CodecOperations() {
    }

    static void apply(boolean release, MediaCodec codec) {
        codec.stop();
        if (release) {
            codec.release();
        }
    }
}
