package com.pspdfkit.framework;

import com.pspdfkit.annotations.actions.AnnotationTriggerEvent;

import o.JsonPointer;
import o._checkRawValueWrite;

/**
 * Stand-in for the PDF library's internals (not served): runs a document's JavaScript: a script at
 * document level, an annotation's action script, a form element's script for an event
 * (DocumentJavaScriptManager).
 */
public interface JavaScriptProvider {
    boolean executeScript(String script);

    boolean executeAnnotationScript(JsonPointer annotation);

    boolean executeFormAction(_checkRawValueWrite formElement, AnnotationTriggerEvent triggerEvent);
}
