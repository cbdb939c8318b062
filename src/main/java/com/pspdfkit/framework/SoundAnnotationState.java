/*
 * Snapshot of a sound annotation that passes integer properties 1 and 0 (Integer.MIN_VALUE when
 * absent) to AnnotationInfoBase and wraps its audio.
 */
package com.pspdfkit.framework;

import com.pspdfkit.annotations.sound.AudioEncoding;

import com.pspdfkit.annotations.Annotation;
import internal.AudioData;

public class SoundAnnotationState extends AnnotationInfoBase
{
    public final AudioData soundData;
    
    public SoundAnnotationState(final Annotation annotation) {
        super(annotation.properties.get(1, Integer.MIN_VALUE).intValue(), annotation.properties.get(0, Integer.MIN_VALUE).intValue());
        final byte[] audioBytes = annotation.getAudioData();
        if (audioBytes != null) {
            // Audio bytes are wrapped with the encoding and three integer properties, each with
            // its shown default; soundData stays null when there is no audio.
            this.soundData = new AudioData(audioBytes, annotation.properties.getEnum(10_004, AudioEncoding.class, AudioEncoding.SIGNED), annotation.properties.get(10_002, 0).intValue(), annotation.properties.get(10_001, 16).intValue(), annotation.properties.get(10_003, 1).intValue(), null);
            return;
        }
        this.soundData = null;
    }
}
