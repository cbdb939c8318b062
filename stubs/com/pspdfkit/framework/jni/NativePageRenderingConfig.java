package com.pspdfkit.framework.jni;

/**
 * Stand-in for the PDF engine's native layer (not served): the settings a page is rendered with;
 * no member of it is called yet.
 */
public final class NativePageRenderingConfig {
}
