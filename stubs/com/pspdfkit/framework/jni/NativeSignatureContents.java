package com.pspdfkit.framework.jni;

/** Stand-in for the PDF engine's native layer (not served): the engine asks it to sign a document's digest. */
public abstract class NativeSignatureContents {
    public abstract byte[] signData(byte[] documentDigest);
}
