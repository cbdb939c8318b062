package com.pspdfkit.framework

import o.treeToValue

/**
 * Adds no members. It only joins the properties base class with the treeToValue interface.
 */
internal class PropertiesAction constructor(properties: PropertyBundle) : ActionProperties(properties), treeToValue
