package com.pspdfkit.framework

import o.readValues

class ActionPropertiesHolder : ActionProperties, readValues {

    /**
     * Passes the bundle straight to ActionProperties and adds no state of its own.
     */
    constructor(properties: PropertyBundle) : super(properties)
}
