/*
 * Checks signing inputs before use. Builder requires a non-null form field and destination at
 * construction and leaves the other inputs as optional public fields. The public constructor
 * passes biometricData and detector on to a private constructor, which throws
 * IllegalArgumentException when both are non-null.
 */
package o;

import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.signatures.BiometricSignatureData;
import com.pspdfkit.signatures.SignatureAppearance;
import com.pspdfkit.signatures.SignatureMetadata;

import java.io.OutputStream;

public class SignatureWriter {

    public static final class Builder {
        /**
         * The optional fields stay null unless set; only formField and destination are fixed at
         * construction.
         */
        public SignatureAppearance appearance;
        public SignatureMetadata metadata;
        public DataFormatDetector detector;
        public BiometricSignatureData biometricData;
        public Integer index;
        public final SignatureFormField formField;
        public final OutputStream destination;

        public Builder(SignatureFormField signatureFormField, OutputStream destination) {
            MiscUtils.checkNotNull(signatureFormField, "signatureFormField");
            MiscUtils.checkNotNull(destination, "destination");
            this.formField = signatureFormField;
            this.destination = destination;
        }
    }

    public SignatureWriter(SignatureFormField signatureFormField, OutputStream destination, BiometricSignatureData biometricData, SignatureAppearance appearance, SignatureMetadata metadata, DataFormatDetector detector, Integer connectorIndex) {
        this(biometricData, detector);
    }

    // Signature contents and biometric data exclude each other.
    private SignatureWriter(BiometricSignatureData biometricSignatureData, DataFormatDetector signatureContents) {
        // Example: detector and biometric data both non-null turn z false and throw; if either is
        // null, z stays true and construction succeeds.
        boolean z = true;
        if (signatureContents != null && biometricSignatureData != null) {
            z = false;
        }
        if (!z) throw new IllegalArgumentException("signatureContents and biometricSignatureData can't be used together.");
    }
}
