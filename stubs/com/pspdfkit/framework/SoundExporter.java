package com.pspdfkit.framework;

import o.SoundAnnotationModel;

/**
 * Stand-in for the PDF library's internals (not served): the sound exporter that the annotation
 * editing toolbar asks (SoundExporter.f) whether a sound annotation can be written out to be shared. Written
 * from its call: a sound with samples can.
 */
public final class SoundExporter {
    public static final SoundExporter f = new SoundExporter();

    private SoundExporter() {
    }

    public boolean b(SoundAnnotationModel annotation) {
        return annotation.soundData != null && annotation.soundData.h();
    }
}
