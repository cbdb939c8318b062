package internal;

import com.pspdfkit.annotations.sound.AudioEncoding;

/**
 * Stand-in for a PDF library internal: a sound annotation's samples with their encoding, rate,
 * sample size and channels, as com.pspdfkit.framework.SoundAnnotationState keeps them.
 */
public final class AudioData {
    public final byte[] samples;
    public final AudioEncoding encoding;
    public final int sampleRate;
    public final int sampleSize;
    public final int channels;
    public final Object source;

    public AudioData(byte[] samples, AudioEncoding encoding, int sampleRate, int sampleSize, int channels, Object source) {
        this.samples = samples;
        this.encoding = encoding;
        this.sampleRate = sampleRate;
        this.sampleSize = sampleSize;
        this.channels = channels;
        this.source = source;
    }
}
