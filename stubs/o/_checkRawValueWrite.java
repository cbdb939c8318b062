package o;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: a form element as
 * its scripts run for it (com.pspdfkit.framework.DocumentJavaScriptManager): its widget annotation.
 */
public class _checkRawValueWrite implements TriggerSource {
    public final Annotation write;

    public _checkRawValueWrite(Annotation widget) {
        this.write = widget;
    }
}
