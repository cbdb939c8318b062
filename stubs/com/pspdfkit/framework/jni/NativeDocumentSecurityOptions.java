package com.pspdfkit.framework.jni;

import java.util.EnumSet;

/**
 * Stand-in for the PDF engine's native layer (not served): the passwords, key length, permissions,
 * version and encryption a document is saved with.
 */
public final class NativeDocumentSecurityOptions {
    private final String userPassword;
    private final String ownerPassword;
    private final Integer keyLength;
    private final EnumSet<NativeDocumentPermissions> permissions;
    private final NativePDFVersion pdfVersion;
    private final Object encryptionAlgorithm;

    public NativeDocumentSecurityOptions(String userPassword, String ownerPassword, Integer keyLength,
            EnumSet<NativeDocumentPermissions> permissions, NativePDFVersion pdfVersion, Object encryptionAlgorithm) {
        this.userPassword = userPassword;
        this.ownerPassword = ownerPassword;
        this.keyLength = keyLength;
        this.permissions = permissions;
        this.pdfVersion = pdfVersion;
        this.encryptionAlgorithm = encryptionAlgorithm;
    }
}
