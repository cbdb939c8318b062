/*
 * Collects stamp picker options in the property bundle of a note annotation builder; build wraps
 * that bundle in a NoteStampAnnotationBuilder.
 */
package com.pspdfkit.framework

import android.content.Context
import com.pspdfkit.annotations.configuration.AnnotationProperty
import com.pspdfkit.annotations.stamps.StampPickerItem
import support.StampPickerConfiguration

class NoteStampPickerBuilder(private val context: Context) :
    AnnotationBuilder<StampPickerConfiguration.Builder>(AnnotationProperty.ANNOTATION_NOTE),
    StampPickerConfiguration.Builder {

    fun setAvailableStampPickerItems(stampPickerItems: List<StampPickerItem>): StampPickerConfiguration.Builder {
        // Stores a copy, so later changes to the caller's list do not reach the configuration.
        getProperties().put(PropertyKey.AVAILABLE_STAMP_PICKER_ITEMS, ArrayList(stampPickerItems))
        return this
    }

    override fun build(): StampPickerConfiguration {
        // Falls back to the default stamp items when none were set.
        if (getProperties().get(PropertyKey.AVAILABLE_STAMP_PICKER_ITEMS) == null) {
            getProperties().put(PropertyKey.AVAILABLE_STAMP_PICKER_ITEMS, StampPickerItem.getDefaultStampPickerItems(this.context))
        }
        return NoteStampAnnotationBuilder(getProperties())
    }
}
