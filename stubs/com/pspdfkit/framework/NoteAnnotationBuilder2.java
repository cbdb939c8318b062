package com.pspdfkit.framework;

import internal.NoteAnnotationSettings;

/**
 * Stand-in for the PDF library's internals (not served): the configuration NoteAnnotationProvider
 * builds, over its builder's values.
 */
public class NoteAnnotationBuilder2 extends ActionProperties implements NoteAnnotationSettings {
    public NoteAnnotationBuilder2(PropertyBundle properties) {
        super(properties);
    }
}
