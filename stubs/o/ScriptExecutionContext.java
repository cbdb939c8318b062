package o;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's internals (not served): where an action
 * runs (com.pspdfkit.framework.DocumentJavaScriptManager): its annotation, or its form element, or
 * neither for the document.
 */
public final class ScriptExecutionContext {
    public final Annotation annotation;
    public final ScriptFormElement formElement;

    public ScriptExecutionContext(Annotation annotation, ScriptFormElement formElement) {
        this.annotation = annotation;
        this.formElement = formElement;
    }
}
