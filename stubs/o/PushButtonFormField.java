package o;

import com.pspdfkit.framework.jni.NativeFormField;

/**
 * Stand-in for the PDF library's public API (not served): a push button form field, with the
 * widget annotation that shows it (its action runs when pressed).
 */
public abstract class PushButtonFormField extends FormField {
    public final WidgetAnnotation annotation;

    protected PushButtonFormField(int pageIndex, NativeFormField nativeFormField, WidgetAnnotation annotation) {
        super(pageIndex, nativeFormField);
        this.annotation = annotation;
    }
}
