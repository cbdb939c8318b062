package com.pspdfkit.signatures;

import com.pspdfkit.framework.ha;
import com.pspdfkit.framework.jni.NativeFormField;

/**
 * Stand-in for the PDF library's public API (not served): the digital signature of a signature
 * form field. The stand-in engine reads no signatures, so it holds only the field it belongs to.
 */
public class DigitalSignatureInfo {
    private final ha document;
    private final int pageIndex;
    private final NativeFormField formField;

    public DigitalSignatureInfo(ha document, int pageIndex, NativeFormField formField) {
        this.document = document;
        this.pageIndex = pageIndex;
        this.formField = formField;
    }
}
