package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): the sound data that a sound annotation
 * carries. Written from the editing toolbar's call: h() is whether it holds samples to share.
 */
public final class SoundAnnotationData {
    private final byte[] samples;

    public SoundAnnotationData(byte[] samples) {
        this.samples = samples;
    }

    public boolean h() {
        return samples != null && samples.length > 0;
    }
}
