package com.pspdfkit.signatures;

/**
 * Stand-in for the PDF library's public API (not served): how a signature looks on its page, as `o/SignatureWriter` names
 * it; no member of it is called.
 */
public class SignatureAppearance {
}
