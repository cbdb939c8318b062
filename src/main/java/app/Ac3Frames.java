package app;

import com.google.android.exoplayer2.audio.Ac3Util;

/**
 * The size of an AC-3 frame from its sample-rate code and frame-size index.
 */
public final class Ac3Frames {
    private Ac3Frames() {
    }

    /**
     * The frame size in bytes, or -1 for codes out of range. ExoPlayer's Ac3Util reads it from a
     * header that carries the two codes in byte 4.
     */
    public static int getFrameSize(int sampleRateCode, int frameSizeIndex) {
        byte[] header = new byte[6];
        header[4] = (byte) ((sampleRateCode << 6) | frameSizeIndex);
        return Ac3Util.parseAc3SyncframeSize(header);
    }
}
