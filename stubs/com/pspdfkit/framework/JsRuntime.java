package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): the JavaScript runtime of a document's
 * scripts (DocumentJavaScriptManager makes one). No JavaScript engine is served, so it runs none.
 */
public final class JsRuntime {
}
