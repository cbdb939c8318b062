package com.pspdfkit.signatures;

import com.pspdfkit.framework.ha;
import com.pspdfkit.framework.jni.NativeFormField;

import java.util.List;

/**
 * Stand-in for the PDF library's public API (not served): the digital signature of a signature
 * form field, under the member names the tree reads: its document (write), the index the field
 * was read at (index), the native field (formField), the signed byte range (read) and the
 * signature's contents (contents). The
 * stand-in engine reads no signatures, so the byte range and contents are null.
 */
public class DigitalSignatureInfo {
    public final ha write;
    public final int index;
    public final NativeFormField formField;
    public final List<Long> read = null;
    public final byte[] contents = null;

    public DigitalSignatureInfo(ha document, int index, NativeFormField formField) {
        this.write = document;
        this.index = index;
        this.formField = formField;
    }
}
