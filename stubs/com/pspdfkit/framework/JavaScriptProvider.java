package com.pspdfkit.framework;

import com.pspdfkit.annotations.actions.AnnotationTriggerEvent;

import o.ActionAnnotation;
import o.ScriptFormElement;

/**
 * Stand-in for the PDF library's internals (not served): runs a document's JavaScript: a script at
 * document level, an annotation's action script, a form element's script for an event
 * (DocumentJavaScriptManager).
 */
public interface JavaScriptProvider {
    boolean executeScript(String script);

    boolean executeAnnotationScript(ActionAnnotation annotation);

    boolean executeFormAction(ScriptFormElement formElement, AnnotationTriggerEvent triggerEvent);
}
