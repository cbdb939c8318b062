package com.pspdfkit.framework;

import com.pspdfkit.annotations.actions.AnnotationTriggerEvent;
import com.pspdfkit.framework.jni.NativeDocumentProvider;

import o.ActionAnnotation;
import o.TriggerSource;

/**
 * Stand-in for the PDF library's internals (not served): the JavaScript context of one source
 * document (DocumentJavaScriptManager), as ActionFilter: a script by its text,
 * an annotation's action, a form element's event. No JavaScript engine is served, so no script
 * runs and each call reports so (false).
 */
public final class ScriptHandler implements ActionFilter {
    private final NativeDocumentProvider documentProvider;
    private final JsRuntime runtime;
    private final ListenerList<ScriptDelegate> delegates;

    public ScriptHandler(NativeDocumentProvider documentProvider, JsRuntime runtime, ListenerList<ScriptDelegate> delegates) {
        this.documentProvider = documentProvider;
        this.runtime = runtime;
        this.delegates = delegates;
    }

    /** Readies the context: there is no engine to ready. */
    public void initialize() {
    }

    public boolean executeScript(String script) {
        return acceptName(script);
    }

    @Override
    public boolean acceptName(String script) {
        return false;
    }

    @Override
    public boolean acceptPointer(ActionAnnotation pointer) {
        return false;
    }

    @Override
    public boolean acceptTrigger(TriggerSource triggerSource, AnnotationTriggerEvent annotationTriggerEvent) {
        return false;
    }
}
