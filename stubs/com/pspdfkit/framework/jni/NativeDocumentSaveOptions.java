package com.pspdfkit.framework.jni;

import java.util.EnumSet;

/** Stand-in for the PDF engine's native layer (not served): the security options and flags of a save. */
public final class NativeDocumentSaveOptions {
    private final NativeDocumentSecurityOptions securityOptions;
    private final EnumSet<NativeDocumentSaveFlags> flags;

    public NativeDocumentSaveOptions(NativeDocumentSecurityOptions securityOptions, EnumSet<NativeDocumentSaveFlags> flags) {
        this.securityOptions = securityOptions;
        this.flags = flags;
    }
}
