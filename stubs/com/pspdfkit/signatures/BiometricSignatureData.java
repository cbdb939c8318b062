package com.pspdfkit.signatures;

/**
 * Stand-in for the PDF library's public API (not served): the pen data recorded with a signature, as `o/SignatureWriter` names
 * it; no member of it is called.
 */
public class BiometricSignatureData {
}
