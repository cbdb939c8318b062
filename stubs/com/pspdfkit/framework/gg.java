package com.pspdfkit.framework;

import java.util.List;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.prirero.gocab17.R;

import java.util.EnumSet;

import android.graphics.Typeface;

import shared.FontEntry;

/**
 * Stand-in for the PDF library's internals (not served): the annotation helpers that the annotation
 * toolbars and the creation inspector call. Written from their calls: l() is whether an annotation
 * can carry a note of its own, a() its colour, b() the title of a tool, a(type) that of an annotation type, a() the default font.
 */
public final class gg {
    private static final EnumSet<AnnotationType> NOTE_HOLDERS = EnumSet.of(AnnotationType.HIGHLIGHT,
            AnnotationType.UNDERLINE, AnnotationType.STRIKEOUT, AnnotationType.SQUIGGLY, AnnotationType.INK,
            AnnotationType.SQUARE, AnnotationType.CIRCLE, AnnotationType.LINE, AnnotationType.POLYGON,
            AnnotationType.POLYLINE, AnnotationType.STAMP);

    private static final FontEntry DEFAULT_FONT = new FontEntry("Roboto", Typeface.DEFAULT);

    private gg() {
    }

    public static boolean l(Annotation annotation) {
        return NOTE_HOLDERS.contains(annotation.getType());
    }

    public static int a(Annotation annotation) {
        return annotation.getColor();
    }

    /** The name a shared or exported copy of the document gets: its source's title, else "Document". */
    public static String a(android.content.Context context, com.pspdfkit.document.PdfDocument document) {
        return a(context, document.getDocumentSource());
    }

    /** The same name, from the document's source. */
    public static String a(android.content.Context context, com.pspdfkit.document.DocumentSource source) {
        String title = MiscUtils.getTitle(source);
        return title != null && !title.isEmpty() ? title : "Document";
    }

    /** The default font of text annotations. */
    public static FontEntry a() {
        return DEFAULT_FONT;
    }

    /** The string resource of the annotation type's title. */
    public static int a(AnnotationType type) {
        switch (type) {
            case HIGHLIGHT:
                return R.string.pspdf__annotation_type_highlight;
            case NOTE:
                return R.string.pspdf__annotation_type_note;
            default:
                return R.string.pspdf__annotation_tool;
        }
    }

    /** The string resource of the tool's title. */
    public static int b(AnnotationTool tool) {
        switch (tool) {
            case HIGHLIGHT:
                return R.string.pspdf__annotation_type_highlight;
            case NOTE:
                return R.string.pspdf__annotation_type_note;
            case ERASER:
                return R.string.pspdf__eraser;
            default:
                return R.string.pspdf__annotation_tool;
        }
    }

    /** The points the annotation is drawn through (a line's ends, a polygon's corners). */
    public static List<android.graphics.PointF> h(Annotation annotation) {
        return AnnotationUtils.getLinePoints(annotation);
    }
}
