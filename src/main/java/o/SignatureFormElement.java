/*
 * Signature form element that finds an ink annotation drawn over its field and exposes the field's
 * digital signature data. getSignatureWidget asks the native form field for ink signature ids that
 * overlap it and fetches the first one from the document's annotation provider. Both
 * digital-signature accessors check a feature flag from the service registry first and throw
 * InvalidPSPDFKitLicenseException when it is off.
 */
package o;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.InkAnnotation;
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.forms.FormType;
import com.pspdfkit.framework.ServiceRegistry;
import com.pspdfkit.framework.ha;
import com.pspdfkit.signatures.DigitalSignatureInfo;

import java.util.ArrayList;

public class SignatureFormElement extends BaseFormElement {
    SignatureFormElement(SignatureFormField formFieldImpl, WidgetAnnotation formProperty) {
        super(formFieldImpl, formProperty);
    }

    public final InkAnnotation getSignatureWidget() {
        ha internalDocument = this.formContext.internalDocument;
        // Without a document there is no annotation provider to query, so there is no widget.
        if (internalDocument == null) {
            return null;
        }
        ArrayList<Integer> overlappingInkSignatureIds = ((SignatureFormField) super.getFormField()).nativeFormField.getOverlappingInkSignatureIds(this.formContext.properties.a(0, Integer.MIN_VALUE).intValue());
        // An empty list means no ink signature overlaps the field.
        if (overlappingInkSignatureIds.isEmpty()) {
            return null;
        }
        // Only the first overlapping id is looked up; any further ids are ignored.
        Annotation annotation = internalDocument.getAnnotationProvider().getAnnotation(this.formContext.properties.a(1, Integer.MIN_VALUE).intValue(), overlappingInkSignatureIds.get(0).intValue());
        // A missing annotation, or one that is not ink, yields null, because instanceof is false
        // for both.
        if (annotation instanceof InkAnnotation) {
            return (InkAnnotation) annotation;
        }
        return null;
    }

    @Override
    public final FormType getType() {
        return FormType.SIGNATURE;
    }

    public final SignatureFormField getSignatureFormField() {
        return (SignatureFormField) super.getFormField();
    }

    /**
     * Throws InvalidPSPDFKitLicenseException unless ServiceRegistry.getSearchManager().hasDigitalSignatures() returns true.
     */
    public final DigitalSignatureInfo getDigitalSignatureInfo() {
        SignatureFormField formFieldImpl = (SignatureFormField) super.getFormField();
        // The feature check comes before the field's signature info is read.
        if (ServiceRegistry.getSearchManager().hasDigitalSignatures()) {
            return formFieldImpl.digitalSignatureInfo;
        }
        throw new InvalidPSPDFKitLicenseException("Retrieving digital signature information of a form field requires the digital signature feature in your license.");
    }

    public final boolean hasDigitalSignature() {
        SignatureFormField formFieldImpl = (SignatureFormField) super.getFormField();
        if (ServiceRegistry.getSearchManager().hasDigitalSignatures()) {
            byte[] bArr = formFieldImpl.digitalSignatureInfo.contents;
            // A null or zero-length contents array counts as having no digital signature.
            return bArr != null && bArr.length > 0;
        }
        throw new InvalidPSPDFKitLicenseException("Retrieving digital signature information of a form field requires the digital signature feature in your license.");
    }
}
