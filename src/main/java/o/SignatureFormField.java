/*
 * Signature form field that creates a DigitalSignatureInfo from the same owner, index and native
 * field it receives. It narrows getFormElements to signature elements.
 */
package o;

import com.pspdfkit.framework.ha;
import com.pspdfkit.framework.jni.NativeFormField;
import com.pspdfkit.signatures.DigitalSignatureInfo;

import java.util.List;

public class SignatureFormField extends FormField {

    public DigitalSignatureInfo digitalSignatureInfo;

    SignatureFormField(ha owner, int i, NativeFormField nativeFormField) {
        super(i, nativeFormField);
        this.digitalSignatureInfo = new DigitalSignatureInfo(owner, i, nativeFormField);
    }

    @Override
    public final List<? extends SignatureFormElement> getFormElements() {
        // The unchecked cast does not inspect the list, so its elements are assumed to be
        // signature elements.
        return (List<? extends SignatureFormElement>) super.getFormElements();
    }
}
