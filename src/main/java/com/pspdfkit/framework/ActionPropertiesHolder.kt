/*
 * Passes a PropertyBundle straight to its superclass constructor and adds nothing else.
 */
package com.pspdfkit.framework

import o.AnnotationConfiguration

class ActionPropertiesHolder : ActionProperties, AnnotationConfiguration {

    constructor(properties: PropertyBundle) : super(properties)
}
