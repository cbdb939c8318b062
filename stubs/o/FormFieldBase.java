package o;

import com.pspdfkit.framework.jni.NativeFormField;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF library's form field (not served), as `o/SignatureFormField` names it: a
 * field of a page and the engine's field behind it. The stand-in engine reads no forms, so a field
 * has no form elements.
 */
public abstract class FormFieldBase {
    protected final int pageIndex;
    public final NativeFormField nativeFormField;

    protected FormFieldBase(int pageIndex, NativeFormField nativeFormField) {
        this.pageIndex = pageIndex;
        this.nativeFormField = nativeFormField;
    }

    public List<?> getFormElements() {
        return Collections.emptyList();
    }

    /** The items of a list field (core.ListFormField); the stand-in engine reads none. */
    public List<?> getItems() {
        return Collections.emptyList();
    }
}
