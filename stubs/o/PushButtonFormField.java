package o;

import com.pspdfkit.framework.jni.NativeFormField;

/**
 * Stand-in for the PDF library's form field kinds (not served): a push button field (o.PushButtonFormElement's).
 */
public class PushButtonFormField extends FormField {
    protected PushButtonFormField(int pageIndex, NativeFormField nativeFormField) {
        super(pageIndex, nativeFormField);
    }

    /** The widget annotation that shows the button (its action runs when pressed), or null. */
    public WidgetAnnotation getAnnotation() {
        return elements.isEmpty() ? null : elements.get(0).getAnnotation();
    }
}
