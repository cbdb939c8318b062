/*
 * Note annotation settings builder. The constructor ties it to the note annotation property set,
 * and build wraps the collected properties in a NoteAnnotationBuilder2.
 */
package com.pspdfkit.framework;

import com.pspdfkit.annotations.configuration.AnnotationProperty;

import internal.NoteAnnotationSettings;
import internal.NoteAnnotationSettingsBuilder;

public final class NoteAnnotationProvider extends AnnotationBuilder<NoteAnnotationSettingsBuilder> implements NoteAnnotationSettingsBuilder {
    @Override
    public final NoteAnnotationSettings build() {
        return new NoteAnnotationBuilder2(getProperties());
    }

    public NoteAnnotationProvider() {
        super(AnnotationProperty.ANNOTATION_NOTE);
    }
}
