package com.pspdfkit.framework

import support.StampPickerConfiguration

/**
 * This configuration is backed by the builder's property map and has no members of its own.
 */
class NoteStampAnnotationBuilder(properties: ActionProperties2) : ActionProperties(properties), StampPickerConfiguration
