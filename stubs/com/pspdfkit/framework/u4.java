package com.pspdfkit.framework;

import o.SoundAnnotationModel;

/**
 * Stand-in for the PDF library's internals (not served): the sound exporter that the annotation
 * editing toolbar asks (u4.f) whether a sound annotation can be written out to be shared. Written
 * from its call: a sound with samples can.
 */
public final class u4 {
    public static final u4 f = new u4();

    private u4() {
    }

    public boolean b(SoundAnnotationModel annotation) {
        return annotation.soundData != null && annotation.soundData.h();
    }
}
