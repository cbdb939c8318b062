package com.pspdfkit.signatures;

/**
 * Stand-in for the PDF library's public API (not served): a signature's signer, reason and location, as `o/SignatureWriter` names
 * it; no member of it is called.
 */
public class SignatureMetadata {
}
