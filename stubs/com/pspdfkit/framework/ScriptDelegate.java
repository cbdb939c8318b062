package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): told of what a document's scripts ask of
 * the viewer (DocumentJavaScriptManager keeps them); no script runs, so none is asked.
 */
public interface ScriptDelegate {
}
