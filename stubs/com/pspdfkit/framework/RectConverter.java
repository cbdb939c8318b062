package com.pspdfkit.framework;

import android.graphics.RectF;

import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.document.PdfBox;
import com.pspdfkit.framework.jni.NativeDocumentPermissions;
import com.pspdfkit.framework.jni.NativePDFBoxType;
import com.pspdfkit.framework.jni.NativeRectDescriptor;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): converts between the library's types and
 * the engine's; permissions map one to one by name.
 */
public final class RectConverter {
    private RectConverter() {
    }

    public static NativePDFBoxType convert(PdfBox box) {
        return NativePDFBoxType.valueOf(box.name());
    }

    /** The rects of the descriptors, in order. */
    public static List<RectF> convert(List<NativeRectDescriptor> descriptors) {
        List<RectF> rects = new ArrayList<>(descriptors.size());
        for (NativeRectDescriptor descriptor : descriptors) {
            rects.add(descriptor.getRect());
        }
        return rects;
    }

    public static EnumSet<NativeDocumentPermissions> toNativePermissions(EnumSet<DocumentPermissions> permissions) {
        EnumSet<NativeDocumentPermissions> result = EnumSet.noneOf(NativeDocumentPermissions.class);
        for (DocumentPermissions permission : permissions) {
            result.add(NativeDocumentPermissions.valueOf(permission.name()));
        }
        return result;
    }
}
