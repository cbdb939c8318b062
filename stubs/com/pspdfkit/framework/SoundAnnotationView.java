package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PdfConfiguration;

/**
 * Stand-in for the PDF library's internals (not served): the view of a sound annotation (its sound is played by the audio
 * player; the view draws nothing of its own).
 */
public class SoundAnnotationView extends AnnotationViewBase<Annotation> {
    public SoundAnnotationView(Context context, PdfConfiguration configuration) {
        super(context, configuration);
    }
}
