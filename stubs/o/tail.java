package o;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: where an action
 * runs (com.pspdfkit.framework.DocumentJavaScriptManager): its annotation, or its form element, or
 * neither for the document.
 */
public final class tail {
    public final Annotation IconCompatParcelizer;
    public final _checkRawValueWrite RemoteActionCompatParcelizer;

    public tail(Annotation annotation, _checkRawValueWrite formElement) {
        this.IconCompatParcelizer = annotation;
        this.RemoteActionCompatParcelizer = formElement;
    }
}
