package com.pspdfkit.framework;

/**
 * Stand-in for a PDF library internal: the type that app.GaCastStrategy casts to.
 */
public interface ga {
}
