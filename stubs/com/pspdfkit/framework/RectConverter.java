package com.pspdfkit.framework;

import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.framework.jni.NativeDocumentPermissions;

import java.util.EnumSet;

/**
 * Stand-in for the PDF library's internals (not served): its converters between public and engine
 * values; permissions map one to one by name.
 */
public final class RectConverter {
    private RectConverter() {
    }

    public static EnumSet<NativeDocumentPermissions> toNativePermissions(EnumSet<DocumentPermissions> permissions) {
        EnumSet<NativeDocumentPermissions> result = EnumSet.noneOf(NativeDocumentPermissions.class);
        for (DocumentPermissions permission : permissions) {
            result.add(NativeDocumentPermissions.valueOf(permission.name()));
        }
        return result;
    }
}
