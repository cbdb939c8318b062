/*
 * Exposes a property bundle as a StampPickerConfiguration through ActionProperties.
 */
package com.pspdfkit.framework

import support.StampPickerConfiguration

class NoteStampAnnotationBuilder(properties: PropertyBundle) : ActionProperties(properties), StampPickerConfiguration
