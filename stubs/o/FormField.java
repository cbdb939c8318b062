package o;

import com.pspdfkit.framework.jni.NativeFormField;

/**
 * Stand-in for the PDF library's form field (not served), the base of the field kinds that the
 * tree's form elements name (o.JsonPointerBasedFilter, o._nextTokenWithBuffering,
 * o.ChoiceFormField), on the field stand-in o.getFilterContext.
 */
public abstract class FormField extends getFilterContext {
    protected FormField(int pageIndex, NativeFormField nativeFormField) {
        super(pageIndex, nativeFormField);
    }
}
