/*
 * Connects a SignatureContents to the native signing callback. signData asks the wrapped signer
 * for the signature bytes and passes them through a null check, with a message, before returning
 * them to the native side.
 */
package com.pspdfkit.framework;

import com.pspdfkit.framework.jni.NativeSignatureContents;

import common.SignatureContents;

public class SignatureDataSigner extends NativeSignatureContents {
    private final SignatureContents signer;

    public SignatureDataSigner(SignatureContents signer) {
        this.signer = signer;
    }

    @Override
    public byte[] signData(byte[] documentDigest) {
        byte[] signature = this.signer.signData();
        MiscUtils.requireNonNull(signature, "SignatureContents returned null array when signing.");
        return signature;
    }
}
