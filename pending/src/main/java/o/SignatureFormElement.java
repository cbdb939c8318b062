package o;

import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.forms.FormType;
import com.pspdfkit.framework.ServiceRegistry;
import com.pspdfkit.framework.ha;
import com.pspdfkit.signatures.DigitalSignatureInfo;

import java.util.ArrayList;

/**
 * Form element whose type is always SIGNATURE.
 */
public class SignatureFormElement extends BaseFormElement {
    SignatureFormElement(FormFieldImpl formFieldImpl, FormProperty formProperty) {
        super(formFieldImpl, formProperty);
    }

    /**
     * Returns null when there is no internal document, no overlapping ink signature, or the first
     * overlapping id is not a SignatureAnnotation. Only the first id is checked.
     */
    public final SignatureAnnotation getSignatureWidget() {
        ha internalDocument = this.formContext.documentProvider.getInternalDocument();
        if (internalDocument == null) {
            return null;
        }
        ArrayList<Integer> overlappingInkSignatureIds = ((FormFieldImpl) super.getFormField()).nativeHolder.getNativeFormField().getOverlappingInkSignatureIds(this.formContext.values.a(0, Integer.MIN_VALUE).intValue());
        if (overlappingInkSignatureIds.isEmpty()) {
            return null;
        }
        PageAnnotation annotation = internalDocument.getAnnotationProvider().getAnnotation(this.formContext.values.a(1, Integer.MIN_VALUE).intValue(), overlappingInkSignatureIds.get(0).intValue());
        if (annotation instanceof SignatureAnnotation) {
            return (SignatureAnnotation) annotation;
        }
        return null;
    }

    @Override
    public final FormType getFormType() {
        return FormType.SIGNATURE;
    }

    public final FormFieldImpl getSignatureFormField() {
        return (FormFieldImpl) super.getFormField();
    }

    /**
     * Throws InvalidPSPDFKitLicenseException unless ServiceRegistry.getSearchManager().hasDigitalSignatures() returns true.
     */
    public final DigitalSignatureInfo getDigitalSignatureInfo() {
        FormFieldImpl formFieldImpl = (FormFieldImpl) super.getFormField();
        if (ServiceRegistry.getSearchManager().hasDigitalSignatures()) {
            return formFieldImpl.signatureInfo;
        }
        throw new InvalidPSPDFKitLicenseException("Retrieving digital signature information of a form field requires the digital signature feature in your license.");
    }

    /**
     * Needs the same license check as getDigitalSignatureInfo.
     */
    public final boolean hasDigitalSignature() {
        FormFieldImpl formFieldImpl = (FormFieldImpl) super.getFormField();
        if (ServiceRegistry.getSearchManager().hasDigitalSignatures()) {
            byte[] bArr = formFieldImpl.signatureInfo.RemoteActionCompatParcelizer;
            // Counts as signed only if the byte array is non-null and non-empty.
            return bArr != null && bArr.length > 0;
        }
        throw new InvalidPSPDFKitLicenseException("Retrieving digital signature information of a form field requires the digital signature feature in your license.");
    }
}
