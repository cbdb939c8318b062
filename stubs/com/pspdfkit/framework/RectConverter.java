package com.pspdfkit.framework;

import android.graphics.RectF;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.document.PdfBox;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.jni.NativeAnnotationPager;
import com.pspdfkit.framework.jni.NativeAnnotationType;
import com.pspdfkit.framework.jni.NativeDocumentPermissions;
import com.pspdfkit.framework.jni.NativePDFBoxType;
import com.pspdfkit.framework.jni.NativePageRenderingConfig;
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

    /** The engine's settings for rendering the request, leaving out the annotation types given. */
    public static NativePageRenderingConfig createRenderingConfig(AnnotationPreviewData request,
            EnumSet<AnnotationType> excludedTypes) {
        EnumSet<NativeAnnotationType> nativeTypes = EnumSet.noneOf(NativeAnnotationType.class);
        for (AnnotationType type : excludedTypes) {
            nativeTypes.add(NativeAnnotationType.valueOf(type.name()));
        }
        return new NativePageRenderingConfig(request.paperColor, request.invertColors, nativeTypes);
    }

    /** The engine's records of the annotations (those it holds), in order. */
    public static NativeAnnotationPager toAnnotationPager(List<? extends Annotation> annotations) {
        List<NativeAnnotation> nativeAnnotations = new ArrayList<>(annotations.size());
        for (Annotation annotation : annotations) {
            NativeAnnotation nativeAnnotation = annotation.nativeHolder.getNativeAnnotation();
            if (nativeAnnotation != null) {
                nativeAnnotations.add(nativeAnnotation);
            }
        }
        return new NativeAnnotationPager(nativeAnnotations);
    }
}
