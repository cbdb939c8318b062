package o;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's internals (not served): a form element as
 * its scripts run for it (com.pspdfkit.framework.DocumentJavaScriptManager): its widget annotation.
 */
public class ScriptFormElement implements TriggerSource {
    public final Annotation write;

    public ScriptFormElement(Annotation widget) {
        this.write = widget;
    }
}
