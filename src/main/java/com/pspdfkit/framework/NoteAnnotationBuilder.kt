/*
 * Builds note configurations for the note annotation tool, whose settings cover color and note
 * icon; build prepares the provider, then wraps its current properties in a NoteAnnotation.
 */
package com.pspdfkit.framework

import android.content.Context
import com.pspdfkit.annotations.configuration.AnnotationProperty
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import shared.NoteConfiguration
import shared.NoteConfigurationBuilder

class NoteAnnotationBuilder(context: Context) : SettingsProvider<NoteConfigurationBuilder>(context, AnnotationTool.NOTE, AnnotationProperty.COLOR, AnnotationProperty.NOTE_ICON), NoteConfigurationBuilder {
    public override fun build(): NoteConfiguration {
        prepare()
        return NoteAnnotation(
                getProperties())
    }
}
