/*
 * A note configuration backed by a property bundle through ActionProperties.
 */
package com.pspdfkit.framework

import shared.NoteConfiguration

class NoteAnnotation(properties: PropertyBundle) : ActionProperties(properties), NoteConfiguration
