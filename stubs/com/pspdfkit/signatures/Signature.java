package com.pspdfkit.signatures;

/**
 * Stand-in for the PDF library's public API (not served): a signature that the user drew or
 * stored, as the signature stores of the tree keep it.
 */
public final class Signature {
    private Signature() {
    }
}
