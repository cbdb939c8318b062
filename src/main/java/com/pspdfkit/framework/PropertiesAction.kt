package com.pspdfkit.framework

import o.ShapeAnnotationConfiguration

/**
 * Adds no members. It only joins the properties base class with the ShapeAnnotationConfiguration interface.
 */
internal class PropertiesAction constructor(properties: PropertyBundle) : ActionProperties(properties), ShapeAnnotationConfiguration
