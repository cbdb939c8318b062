/*
 * Callable that validates one digital signature and returns a DigitalSignatureValidationResult. It
 * runs the native validator created for the signature's form field, then separately flags the
 * document as modified when the signed byte range does not end at the value ViewerUtils.a gives
 * for the signature's document source. With fewer than four range entries, or a source index out
 * of range, modified stays false.
 */
package o;

import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.framework.b;
import com.pspdfkit.framework.ha;
import com.pspdfkit.framework.jni.NativeDocumentSignatureValidator;
import com.pspdfkit.framework.jni.NativeSignatureValidationResult;
import com.pspdfkit.framework.ViewerUtils;
import com.pspdfkit.signatures.DigitalSignatureInfo;
import com.pspdfkit.signatures.DigitalSignatureValidationResult;

import java.util.List;
import java.util.concurrent.Callable;

public final class SignatureValidationTask implements Callable {
    private DigitalSignatureInfo signatureInfo;

    @Override
    public final Object call() {
        DigitalSignatureInfo digitalSignatureInfo = this.signatureInfo;
        NativeSignatureValidationResult verifyDocument = NativeDocumentSignatureValidator.create(digitalSignatureInfo.formField).verifyDocument(b.o().e());
        List<Long> list = digitalSignatureInfo.read;
        boolean modified = false;
        // Entry 2 plus entry 3 is taken as the end of the signed range; e.g. 5000 and 3000 against
        // a value of 9000 flags a modification, against 8000 it does not.
        if (list != null && list.size() >= 4) {
            ha documentContext = digitalSignatureInfo.write;
            int i = digitalSignatureInfo.index;
            if (i < documentContext.getDocumentSources().size()) {
                long documentLength = ViewerUtils.a(documentContext.getDocumentSources().get(i));
                long longValue = list.get(2).longValue();
                // The signed byte range has to end exactly at the end of the document.
                if (list.get(3).longValue() + longValue != documentLength) {
                    modified = true;
                }
            }
        }
        return new DigitalSignatureValidationResult(verifyDocument, modified);
    }

    public SignatureValidationTask(DigitalSignatureInfo digitalSignatureInfo) {
        this.signatureInfo = digitalSignatureInfo;
    }
}
