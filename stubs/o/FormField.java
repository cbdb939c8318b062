package o;

import com.pspdfkit.framework.jni.NativeFormField;
import com.pspdfkit.framework.jni.NativeFormType;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF library's form field (not served), the base of the field kinds that the
 * tree's form elements name (o.PushButtonFormField, o.RadioButtonFormField,
 * o.ChoiceFormField, o.SignatureFormField), on the field stand-in o.FormFieldBase: a field of a
 * document source with the name and kind the engine read, and the widgets o.FormFieldIndex made
 * for it (unknown kinds are plain fields).
 */
public class FormField extends FormFieldBase {
    /** The fully qualified name, by which o.FormFieldIndex knows the field. */
    final String fqn;
    final NativeFormType type;
    /** The field's form elements, one per widget annotation; none until the index made them. */
    List<FormElement> elements = Collections.emptyList();

    protected FormField(int pageIndex, NativeFormField nativeFormField) {
        super(pageIndex, nativeFormField);
        this.fqn = nativeFormField.getFQN();
        this.type = nativeFormField.getType();
    }

    @Override
    public List<? extends FormElement> getFormElements() {
        return elements;
    }

    /** The engine's field, as the form extensions (FormFieldExtensionsKt) reach its control. */
    public NativeFormField getFormFieldInternal() {
        return nativeFormField;
    }
}
