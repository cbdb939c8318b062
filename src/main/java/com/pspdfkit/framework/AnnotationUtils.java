/*
 * Static helpers that read and write annotation data through integer-keyed entries in each
 * annotation's properties, and map annotations and tools to icons, labels, colours and line
 * geometry for the UI. Most methods branch on the ordinal of the annotation's type and then cast
 * to the concrete class that ordinal is paired with, so a caller must pass an annotation whose
 * class matches its type. Setters return true only when the type accepted the value, and the
 * free-text setters recompute text bounds only when both a size and a text layout are given. The
 * colour and icon tables are built once in the static initializer and never change afterwards. The
 * only mutable state is the cached default font, which is filled lazily under the class lock.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.pspdfkit.annotations.AnnotationFlags;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.FreeTextAnnotation;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.annotations.configuration.AnnotationProperty;
import com.pspdfkit.framework.jni.NativeFormFlags;
import com.pspdfkit.ui.overlay.OverlayLayoutParams;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import com.pspdfkit.utils.PdfLog;
import com.pspdfkit.utils.Size;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.pspdfkit.annotations.Annotation;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import app.AbstractLineAnnotation;
import app.OutlineElement;
import com.pspdfkit.annotations.FileAnnotation;
import com.pspdfkit.annotations.InkAnnotation;
import com.pspdfkit.annotations.LineAnnotation;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.annotations.PolygonAnnotation;
import com.pspdfkit.annotations.PolylineAnnotation;
import com.pspdfkit.annotations.StampAnnotation;
import com.pspdfkit.preferences.PSPDFKitPreferences;
import o.FormElement;
import shared.AudioPath;
import shared.ExtensibleAnnotation;
import shared.FontEntry;
import shared.LabeledAnnotation;
import shared.TextLayout;

public class AnnotationUtils {
    /**
     * Palette of 18 colours. colorsWithNone below starts with a 0 entry and holds 17 of these 18,
     * leaving out rgb(109, 80, 52).
     */
    public static final List<Integer> defaultColors;
    /**
     * Its first entry is the int 0 rather than an rgb colour, so code indexing this list is offset
     * by one from defaultColors.
     */
    public static final List<Integer> colorsWithNone;
    public static final List<Integer> materialColors;
    public static final List<Integer> accentColors;
    public static final List<Integer> iconColors;
    /**
     * Twelve icon names. iconResIds and getIconNameResId also know "Key", which this list leaves
     * out.
     */
    public static final List<String> iconNames;
    /**
     * Set once by getDefaultFont under the class lock and never cleared, so the first font
     * resolved stays in use for the life of the process.
     */
    private static FontEntry cachedDefaultFont;
    /**
     * Note icon name to drawable id. Names not found here resolve to defaultNoteIconResId.
     */
    private static final Map<String, Integer> iconResIds;
    /**
     * Holds the same id as the "Note" entry in iconResIds, so an unknown name draws like "Note".
     */
    private static final Integer defaultNoteIconResId;
    /**
     * File attachment icon name to drawable id, with four names.
     */
    private static final Map<String, Integer> fileIconResIds;
    /**
     * Holds the same id as the "Paperclip" entry in fileIconResIds.
     */
    private static final Integer defaultFileIconResId;

    /**
     * Resolves the font once and caches it. It tries the font named "Roboto", then the first
     * available font, and last a font named "DroidSans" built from the system font file or, when
     * that file is missing, the sans-serif typeface. The result is therefore never null.
     */
    public static FontEntry getDefaultFont() {
        FontEntry font;
        // The class lock ensures concurrent first calls build only one font entry and all callers
        // see the same cached one.
        synchronized (AnnotationUtils.class) {
            if (cachedDefaultFont == null) {
                FontEntry defaultFont = ServiceRegistry.getStringFilter().getFontByName("Roboto");
                if (defaultFont != null) {
                    cachedDefaultFont = defaultFont;
                } else {
                    // With no fonts available only a warning is logged here, and the DroidSans
                    // fallback below still fills the cache.
                    if (ServiceRegistry.getStringFilter().getAvailableFonts().isEmpty()) {
                        PdfLog.w("PSPDFKit.Text", "Default annotation font could not be loaded");
                    } else {
                        cachedDefaultFont = ServiceRegistry.getStringFilter().getAvailableFonts().get(0);
                    }
                }
                // This check also covers a name lookup that failed while the available list was
                // empty.
                if (cachedDefaultFont == null) {
                    File file = new File("/system/fonts/DroidSans.ttf");
                    cachedDefaultFont = new FontEntry("DroidSans", file.exists() ? Typeface.createFromFile(file) : Typeface.SANS_SERIF);
                }
            }
            font = cachedDefaultFont;
        }
        return font;
    }

    /**
     * Looks up a note icon by name. An unknown name falls back to the default note icon, so for
     * example "Unknown" gives the same id as "Note".
     */
    public static int getNoteIconResId(String s) {
        Integer resId = iconResIds.get(s);
        if (resId == null) {
            resId = AnnotationUtils.defaultNoteIconResId;
        }
        return resId;
    }

    /**
     * Handles three kinds: note annotations, file annotations and AudioPath annotations. Every
     * other type throws IllegalArgumentException.
     */
    public static int getAnnotationIconResId(Annotation annotation) {
        if (annotation instanceof NoteAnnotation) {
            // Property 4000 holds the icon name. When it is unset, notes use "Note".
            String icon = ((NoteAnnotation) annotation).properties.getString(4000);
            String iconName = "Note";
            if (icon != null) {
                iconName = icon;
            }
            return getNoteIconResId(iconName);
        }
        if (annotation instanceof FileAnnotation) {
            // File annotations read the same property 4000 but default to "PushPin". An unknown
            // name returns the Paperclip icon id.
            String icon = ((FileAnnotation) annotation).properties.getString(4000);
            String iconName = "PushPin";
            if (icon != null) {
                iconName = icon;
            }
            Integer resId;
            if ((resId = AnnotationUtils.fileIconResIds.get(iconName)) != null) {
                return resId;
            }
            return AnnotationUtils.defaultFileIconResId;
        }

        if (!(annotation instanceof AudioPath)) {
            throw new IllegalArgumentException("Only note and file annotations are supported.");
        }
        AudioPath audioAnnotation = (AudioPath) annotation;
        audioAnnotation.properties.getString(4000);
        // AudioPath annotations always get this fixed id, the same one getIconResIdForType returns
        // for ordinal 19.
        return 2131231267;
    }

    /**
     * Only ordinal 26, which is cast to ExtensibleAnnotation, carries custom data. Every other
     * type returns null rather than throwing.
     */
    public static String getCustomDataString(Annotation annotation) {
        if (annotation.getType().ordinal() != 26) {
            return null;
        }
        return ((ExtensibleAnnotation) annotation).properties.getString(8002);
    }

    /**
     * Maps an annotation to its tool and the variant stored on its internal object. Free text is
     * split into FREETEXT or FREETEXT_CALLOUT by whether it has callout points.
     */
    public static Pair<AnnotationTool, AnnotationToolVariant> getToolAndVariant(Annotation annotation) {
        AnnotationType type = annotation.getType();
        AnnotationTool tool = AnnotationTool.NONE;
        if (type != AnnotationType.FREETEXT) {
            // Takes the first tool, in declaration order, whose linked type equals the
            // annotation's type. If no tool matches, the result stays NONE.
            for (AnnotationTool candidate : AnnotationTool.values()) {
                if (annotation.getType() == candidate.initViewTreeOwners) {
                    tool = candidate;
                    break;
                }
            }
        } else if (annotation instanceof FreeTextAnnotation) {
            tool = ((FreeTextAnnotation) annotation).getCallOutPoints().isEmpty() ? AnnotationTool.FREETEXT : AnnotationTool.FREETEXT_CALLOUT;
        }
        return new Pair<AnnotationTool, AnnotationToolVariant>(tool, annotation.internal.getVariant());
    }

    /**
     * Returns a boxed drawable id, or null for ordinals with no case. Ordinal 26 skips the switch
     * and gets the id returned after it.
     */
    public static Integer getIconResIdForType(Annotation annotation) {
        int ordinal = annotation.getType().ordinal();
        if (ordinal != 26) {
            switch (ordinal) {
                default: {
                    return null;
                }
                case 21: {
                    return 2131231244;
                }
                case 20: {
                    return 2131231243;
                }
                case 19: {
                    return 2131231267;
                }
                case 18: {
                    return 2131231213;
                }
                case 17: {
                    return 2131231283;
                }
                // Ordinals 15 and 16 share one icon.
                case 16:
                case 15: {
                    return 2131231250;
                }
                case 14: {
                    return 2131231191;
                }
                case 13: {
                    return 2131231270;
                }
                case 12: {
                    // Note icons depend on the stored icon name, in the same way as
                    // getAnnotationIconResId.
                    final String icon = ((NoteAnnotation) annotation).properties.getString(4000);
                    String iconName = "Note";
                    if (icon != null) {
                        iconName = icon;
                    }
                    return getNoteIconResId(iconName);
                }
                case 11: {
                    return 2131231227;
                }
                case 10: {
                    return 2131231199;
                }
                case 9: {
                    return 2131231268;
                }
                case 8: {
                    return 2131231278;
                }
                case 7: {
                    final FreeTextAnnotation freeTextAnnotation = (FreeTextAnnotation) annotation;
                    // Property 1000 stores the free-text intent as an index into the intent enum,
                    // defaulting to 0. The callout intent picks a separate icon.
                    if (FreeTextAnnotation.FreeTextAnnotationIntent.values()[freeTextAnnotation.properties.getInteger(1000, 0).intValue()]
                            == FreeTextAnnotation.FreeTextAnnotationIntent.FREE_TEXT_CALLOUT) {
                        return 2131231219;
                    }
                    return 2131231218;
                }
                case 6: {
                    return 2131231269;
                }
                case 5: {
                    return 2131231281;
                }
                case 4: {
                    return 2131231277;
                }
                case 3: {
                    return 2131231221;
                }
                case 2: {
                    return 2131231229;
                }
            }
        }
        return 2131231248;
    }

    /**
     * Returns the start and end line-end styles. The result is null for types without line ends
     * and for free text that is not a callout.
     */
    public static Pair<LineEndType, LineEndType> getLineEnds(Annotation annotation) {
        int ordinal = annotation.getType().ordinal();
        if (ordinal == 7) {
            final FreeTextAnnotation freeTextAnnotation = (FreeTextAnnotation) annotation;
            if (FreeTextAnnotation.FreeTextAnnotationIntent.values()[freeTextAnnotation.properties.getInteger(1000, 0).intValue()]
                    == FreeTextAnnotation.FreeTextAnnotationIntent.FREE_TEXT_CALLOUT) {
                // A callout stores its ends as a list under key 102. Only the first entry is used
                // as the start end, and the second end of the pair is always NONE.
                final List lineEnds = freeTextAnnotation.properties.get(102, ArrayList.class);
                LineEndType lineEndType;
                // A missing or empty list gives NONE, so a callout without stored ends still
                // yields a pair.
                if (lineEnds != null && lineEnds.size() != 0) {
                    lineEndType = (LineEndType) lineEnds.get(0);
                } else {
                    lineEndType = LineEndType.NONE;
                }
                return new Pair<LineEndType, LineEndType>(lineEndType, LineEndType.NONE);
            }
        } else if (ordinal != 11) {
            // Only ordinals 11 (line) and 21 (polyline) reach a typed getter. Any other ordinal
            // returns null here.
            if (ordinal != 21) {
                return null;
            }
            return ((PolylineAnnotation) annotation).getLineEnds();
        } else {
            return ((LineAnnotation) annotation).getLineEnds();
        }
        // Reached only by free text that is not a callout.
        return null;
    }

    /**
     * Returns the annotation's vertices. Free text returns its callout points, polygon and
     * polyline their points, and a line its two endpoints. Every other type gets an empty list.
     */
    public static List<PointF> getLinePoints(Annotation annotation) {
        int ordinal = annotation.getType().ordinal();
        if (ordinal == 7) {
            return ((FreeTextAnnotation) annotation).getCallOutPoints();
        }
        if (ordinal != 11) {
            if (ordinal != 20) {
                if (ordinal == 21) {
                    return ((PolylineAnnotation) annotation).getPoints();
                }
                return Collections.emptyList();
            } else {
                return ((PolygonAnnotation) annotation).getPoints();
            }
        } else {
            final Pair endpoints = ((LineAnnotation) annotation).getEndpoints();
            // Arrays.asList gives a fixed-size list, so callers cannot add or remove points from a
            // line's result.
            return Arrays.asList((PointF) endpoints.first, (PointF) endpoints.second);
        }
    }

    public static boolean hasBorder(Annotation annotation) {
        // True for every type except LINE and SOUND.
        return annotation.getType() != AnnotationType.LINE && annotation.getType() != AnnotationType.SOUND;
    }

    public static boolean supportsColor(Annotation annotation) {
        int ordinal = annotation.getType().ordinal();
        boolean supported;
        // False only for ordinals 26, 3, 4, 5 and 6. Every other type, including ordinals with no
        // known mapping, reports colour support.
        if (ordinal != 26 && ordinal != 3 && ordinal != 4 && ordinal != 5 && ordinal != 6) {
            supported = true;
        } else {
            supported = false;
        }
        return supported;
    }

    public static boolean isModifiable(Annotation annotation) {
        // A null annotation is rejected first. Invisible annotations, including replies, count as
        // not modifiable even without the READONLY flag.
        return annotation != null && isVisible(annotation) && !annotation.hasFlag(AnnotationFlags.READONLY);
    }

    public static boolean isTextEditable(Annotation annotation) {
        // FREETEXT and NOTE always give false. For other types a read-only annotation still
        // qualifies when it has non-empty contents, so its text can be shown. AutoCAD SHX text is
        // always excluded.
        return annotation.getType() != AnnotationType.FREETEXT && annotation.getType() != AnnotationType.NOTE && (isModifiable(annotation) || !TextUtils.isEmpty(annotation.getContents())) && !isAutoCadShxText(annotation);
    }

    /**
     * Null, HIDDEN and NOVIEW annotations are invisible. Replies are detected either by a linked
     * parent object or by a stored parent uuid alone.
     */
    public static boolean isVisible(Annotation annotation) {
        if (annotation == null) {
            return false;
        }
        final boolean hidden = annotation.hasFlag(AnnotationFlags.HIDDEN);
        if (hidden) {
            return false;
        }
        if (annotation.hasFlag(AnnotationFlags.NOVIEW)) {
            return false;
        }
        // Replies are not shown on their own.
        boolean isTopLevel = false;
        if (annotation.inReplyTo == null) {
            if (annotation.internal.getInReplyToUuid() == null) {
                isTopLevel = true;
            }
        }
        return isTopLevel;
    }

    public static boolean isAutoCadShxText(Annotation annotation) {
        // Property 6 is the same key setDefaultCreator fills, so this compares the creator string
        // case-insensitively. A null creator gives false.
        return "AutoCAD SHX Text".equalsIgnoreCase(annotation.properties.getString(6));
    }

    public static boolean isStamp(Annotation annotation) {
        return annotation.getType() == AnnotationType.STAMP;
    }

    public static boolean isResizable(Annotation annotation) {
        // Lines are never resizable, even when the annotation itself reports that it is.
        return annotation.isResizable() && annotation.getType() != AnnotationType.LINE;
    }

    /**
     * The eraser has its own string. Every other tool uses the name of the annotation type it is
     * linked to.
     */
    public static int getToolNameResId(AnnotationTool annotationTool) {
        if (annotationTool == AnnotationTool.ERASER) {
            return 2132017433;
        }
        return getTypeNameResId(annotationTool.initViewTreeOwners);
    }

    /**
     * Stores width n under property 101 as a float for the types that take it, and returns false
     * for the rest. Ink annotations go through their own setter instead of the raw property.
     */
    public static boolean setLineWidth(Annotation annotation, int n, Size size, TextLayout textLayout) {
        final int ordinal = annotation.getType().ordinal();
        switch (ordinal) {
            case 8: {
                ((InkAnnotation) annotation).setLineWidth(n);
                return true;
            }
            case 7:
            case 9:
            case 10: {
                annotation.properties.put(101, (float) n);
                // Only free text reflows, and only when both size and textLayout are given. Both
                // paths return true because the width is already stored.
                if (annotation instanceof FreeTextAnnotation && size != null && textLayout != null) {
                    updateTextBounds((FreeTextAnnotation) annotation, textLayout, size);
                    return true;
                }
                return true;
            }
            case 11: {
                ((AbstractLineAnnotation) annotation).properties.put(101, (float) n);
                return true;
            }
            default: {
                // Ordinals 20 and 21 share the line-style cast with ordinal 11. Any other ordinal
                // leaves the annotation untouched.
                if (ordinal != 20 && ordinal != 21) {
                    return false;
                }
                ((AbstractLineAnnotation) annotation).properties.put(101, (float) n);
                return true;
            }
        }
    }

    /**
     * Ordinals not listed, such as 2 or 12, share the default string. Ordinals 26, 21, 20, 13, 11,
     * 10 and 9 return the same strings getAnnotationLabel uses as fallbacks.
     */
    public static int getTypeNameResId(AnnotationType type) {
        switch (type.ordinal()) {
            default: {
                return 2132017452;
            }
            case 26: {
                return 2132017443;
            }
            case 21: {
                return 2132017442;
            }
            case 20: {
                return 2132017441;
            }
            case 13: {
                return 2132017449;
            }
            case 11: {
                return 2132017438;
            }
            case 10: {
                return 2132017432;
            }
            case 9: {
                return 2132017447;
            }
            case 8: {
                return 2132017557;
            }
            case 7: {
                return 2132017555;
            }
            case 6: {
                return 2132017566;
            }
            case 5: {
                return 2132017569;
            }
            case 4: {
                return 2132017567;
            }
            case 3: {
                return 2132017556;
            }
        }
    }

    /**
     * Looks up the free-text font by the name stored under property 1001, the key setFont writes.
     * Other types return null, and a name the lookup does not find can also give null.
     */
    public static FontEntry getFont(Annotation annotation) {
        if (annotation.getType().ordinal() != 7) {
            return null;
        }
        return ServiceRegistry.getStringFilter().getFontByName(((FreeTextAnnotation) annotation).properties.getString(1001));
    }

    /**
     * Writes property 8002, the key getCustomDataString reads. It returns false without writing
     * for types other than ordinal 26.
     */
    public static boolean setCustomDataString(Annotation annotation, String s) {
        if (annotation.getType().ordinal() != 26) {
            return false;
        }
        ((ExtensibleAnnotation) annotation).properties.put(8002, s);
        return true;
    }

    public static int getToolName(Context context, AnnotationTool annotationTool) {
        // Uses the variant from AnnotationToolVariant.write() as the default variant.
        return getToolNameForVariant(context, annotationTool, AnnotationToolVariant.write());
    }

    /**
     * Returns a colour int resolved from a colour resource chosen by tool ordinal. Ordinal 20
     * returns 0 without resolving any resource.
     */
    public static int getToolNameForVariant(Context context, AnnotationTool tool, AnnotationToolVariant annotationToolVariant) {
        int n;
        switch (tool.ordinal()) {
            case 1: {
                n = 2131099927;
                break;
            }
            case 2: {
                n = 2131099931;
                break;
            }
            case 3: {
                n = 2131099932;
                break;
            }
            case 4: {
                n = 2131099930;
                break;
            }
            case 5: {
                n = 2131099926;
                break;
            }
            case 7: {
                // For ordinal 7 the highlighter preset variant gets a different colour from other
                // variants.
                if (annotationToolVariant.equals(AnnotationToolVariant.fromPreset(AnnotationToolVariant.Preset.HIGHLIGHTER))) {
                    n = 2131099927;
                    break;
                }
                n = 2131099928;
                break;
            }
            case 8:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15: {
                n = 2131099928;
                break;
            }
            case 20: {
                return 0;
            }
            case 21: {
                n = 2131099929;
                break;
            }
            default: {
                n = 2131099927;
                break;
            }
        }
        return ContextCompat.getColor(context, n);
    }

    public static int getToolBackgroundColor(AnnotationTool annotationTool) {
        // Only tool ordinal 21 gets a non-zero value. Every other tool returns 0.
        if (annotationTool.ordinal() != 21) {
            return 0;
        }
        return -16777216;
    }

    /**
     * Builds the text that names an annotation in lists. Most types prefer the contents and fall
     * back to a type string. Ordinals 15 and 16 ignore contents, and the default branch and
     * ordinal 2 read property 2 instead.
     */
    public static String getAnnotationLabel(Context context, final Annotation annotation) {
        switch (annotation.getType().ordinal()) {
            default: {
                String label;
                // Unlisted ordinals return property 2, or the empty string when it is unset, never
                // null.
                if (TextUtils.isEmpty((CharSequence)(label = annotation.properties.getString(2)))) {
                    label = "";
                }
                return label;
            }
            case 26: {
                final String fallback = ResourceUtils.getString(context, 2132017443);
                final String contents = annotation.getContents();
                String label = fallback;
                if (!TextUtils.isEmpty((CharSequence)contents)) {
                    label = contents;
                }
                return label;
            }
            case 21: {
                final String fallback = ResourceUtils.getString(context, 2132017442);
                final String contents = annotation.getContents();
                String label = fallback;
                if (!TextUtils.isEmpty((CharSequence)contents)) {
                    label = contents;
                }
                return label;
            }
            case 20: {
                final String fallback = ResourceUtils.getString(context, 2132017441);
                final String contents = annotation.getContents();
                String label = fallback;
                if (!TextUtils.isEmpty((CharSequence)contents)) {
                    label = contents;
                }
                return label;
            }
            case 19: {
                final String fallback = ResourceUtils.getString(context, 2132017446);
                final String contents = annotation.getContents();
                String label = fallback;
                if (!TextUtils.isEmpty((CharSequence)contents)) {
                    label = contents;
                }
                return label;
            }
            case 18: {
                final String fallback = ResourceUtils.getString(context, 2132017434);
                final String contents = annotation.getContents();
                String label = fallback;
                if (!TextUtils.isEmpty((CharSequence)contents)) {
                    label = contents;
                }
                return label;
            }
            // Ordinals 15 and 16 always return a fixed string, even when contents are set.
            case 16: {
                return ResourceUtils.getString(context, 2132017445);
            }
            case 15: {
                return ResourceUtils.getString(context, 2132017444);
            }
            // For stamps the label joins the stamp text and contents with ": ". For example
            // "Approved" and "see p. 2" give "Approved: see p. 2", contents alone give just the
            // contents, and neither gives the fallback.
            case 13: {
                final String fallback = ResourceUtils.getString(context, 2132017449);
                final StringBuilder sb = new StringBuilder();
                int appended = 0;
                if (annotation instanceof StampAnnotation) {
                    // Property 6002 holds the stamp text. It is read only when the object really
                    // is a StampAnnotation.
                    final String stampText = ((StampAnnotation)annotation).properties.getString(6002);
                    if (!TextUtils.isEmpty((CharSequence)stampText)) {
                        sb.append(stampText);
                        appended = 1;
                    }
                }
                final String contents = annotation.getContents();
                if (!TextUtils.isEmpty((CharSequence)contents)) {
                    // The separator is added only after stamp text was appended, so a label never
                    // starts with ": ".
                    if (appended != 0) {
                        sb.append(": ");
                    }
                    sb.append(contents);
                }
                String label = sb.toString();
                if (TextUtils.isEmpty((CharSequence)label)) {
                    label = fallback;
                }
                return label;
            }
            case 12: {
                final String fallback = ResourceUtils.getString(context, 2132017440);
                final String contents = annotation.getContents();
                String label = fallback;
                if (!TextUtils.isEmpty((CharSequence)contents)) {
                    label = contents;
                }
                return label;
            }
            case 11: {
                final String fallback = ResourceUtils.getString(context, 2132017438);
                final String contents = annotation.getContents();
                String label = fallback;
                if (!TextUtils.isEmpty((CharSequence)contents)) {
                    label = contents;
                }
                return label;
            }
            case 10: {
                final String fallback = ResourceUtils.getString(context, 2132017432);
                final String contents = annotation.getContents();
                String label = fallback;
                if (!TextUtils.isEmpty((CharSequence)contents)) {
                    label = contents;
                }
                return label;
            }
            case 9: {
                final String fallback = ResourceUtils.getString(context, 2132017447);
                final String contents = annotation.getContents();
                String label = fallback;
                if (!TextUtils.isEmpty((CharSequence)contents)) {
                    label = contents;
                }
                return label;
            }
            // Ink with contents shows only the contents. Otherwise the label is the fallback, then
            // ", ", then a plural line count. For example three stored lines give the fallback
            // followed by the quantity string for 3.
            case 8: {
                final String fallback = ResourceUtils.getString(context, 2132017437);
                final StringBuilder sb = new StringBuilder();
                final String contents = annotation.getContents();
                if (!TextUtils.isEmpty((CharSequence)contents)) {
                    sb.append(contents);
                }
                else {
                    sb.append(fallback);
                    if (annotation instanceof InkAnnotation) {
                        // Property 100 holds the ink lines. A missing list counts as zero lines,
                        // not as an error.
                        final List rects = ((InkAnnotation)annotation).properties.get(100, List.class);
                        int size;
                        if (rects == null) {
                            size = new ArrayList<Object>().size();
                        }
                        else {
                            size = rects.size();
                        }
                        sb.append(", ");
                        sb.append(ResourceUtils.getQuantityString(context, com.pspdfkit.R.plurals.pspdf__ink_line_count, null, size, new Object[] { size }));
                    }
                }
                return sb.toString();
            }
            case 7: {
                final String fallback = ResourceUtils.getString(context, 2132017435);
                final String contents = annotation.getContents();
                String label = fallback;
                if (!TextUtils.isEmpty((CharSequence)contents)) {
                    label = contents;
                }
                return label;
            }
            case 6: {
                // Ordinals 3 to 6 go through getAuthorOr, which tries the contents, then the
                // annotation's label, then the given string.
                return getAuthorOr(annotation, ResourceUtils.getString(context, 2132017448));
            }
            case 5: {
                return getAuthorOr(annotation, ResourceUtils.getString(context, 2132017451));
            }
            case 4: {
                return getAuthorOr(annotation, ResourceUtils.getString(context, 2132017450));
            }
            case 3: {
                return getAuthorOr(annotation, ResourceUtils.getString(context, 2132017436));
            }
            case 2: {
                final String fallback = ResourceUtils.getString(context, 2132017439);
                // Ordinal 2 reads the same property 2 as the default branch but falls back to a
                // type string instead of the empty string.
                final String title = annotation.properties.getString(2);
                String label = fallback;
                if (!TextUtils.isEmpty((CharSequence)title)) {
                    label = title;
                }
                return label;
            }
        }
    }

    /**
     * An element with an action always uses the action description, even when it also has a
     * title. The title is read only when there is no action, and an empty title falls back to a
     * generic string.
     */
    public static String getOutlineTitle(Context context, OutlineElement outlineElement) {
        if (outlineElement.action != null) {
            String description;
            // A null description falls back to a generic string, so an element with an action
            // never returns null here.
            if ((description = MiscUtils.getActionDescription(outlineElement.action)) == null) {
                description = ResourceUtils.getString(context, 2132017748);
            }
            return description;
        }
        final String title = outlineElement.title;
        String s;
        // Null and empty titles are treated alike and both get the generic string.
        if (title != null && title.length() != 0) {
            s = title;
        }
        else {
            s = ResourceUtils.getString(context, 2132017412);
        }
        return s;
    }

    /**
     * Stamps take their rotation from StampRotation. Every other type reads property 10, which
     * defaults to 0 when unset.
     */
    public static int getRotation(Annotation annotation) {
        if (annotation.getType() == AnnotationType.STAMP) {
            return StampRotation.getRotation((StampAnnotation)annotation);
        }
        return annotation.properties.getInteger(10, 0);
    }

    /**
     * Stores the size as a float under property 1002 for free text only. It returns true whether
     * or not the bounds were recomputed, and false for other types.
     */
    public static boolean setFontSize(Annotation annotation, int i, Size size, TextLayout textLayout) {
        if (annotation.getType() == AnnotationType.FREETEXT) {
            final FreeTextAnnotation freeTextAnnotation = (FreeTextAnnotation)annotation;
            freeTextAnnotation.properties.put(1002, (float)i);
            // The native object is updated before the bounds are recomputed, so the font size
            // change is pushed there even when size or textLayout is null.
            freeTextAnnotation.internal.synchronizeToNativeObjectIfAttached();
            if (size != null && textLayout != null) {
                updateTextBounds(freeTextAnnotation, textLayout, size);
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * A true result means the ends were stored. For callout free text only the first argument is
     * passed on and the second is ignored. Free text without the callout intent returns false and
     * is left unchanged.
     */
    public static boolean setLineEnds(Annotation annotation, LineEndType lineEndType, LineEndType lineEndType2) {
        final int ordinal = annotation.getType().ordinal();
        switch (ordinal) {
            case 7: {
                final FreeTextAnnotation freeTextAnnotation = (FreeTextAnnotation)annotation;
                if (FreeTextAnnotation.FreeTextAnnotationIntent.values()[freeTextAnnotation.properties.getInteger(1000, 0).intValue()]
                        == FreeTextAnnotation.FreeTextAnnotationIntent.FREE_TEXT_CALLOUT) {
                    freeTextAnnotation.setLineEnd(lineEndType);
                    return true;
                }
                return false;
            }
            case 11: {
                ((LineAnnotation)annotation).setLineEnds(lineEndType, lineEndType2);
                return true;
            }
            case 21: {
                ((PolylineAnnotation)annotation).setLineEnds(lineEndType, lineEndType2);
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Writes the font name under property 1001, the key getFont reads back. font must not be null,
     * because its name is read with no check.
     */
    public static boolean setFont(Annotation annotation, FontEntry font, Size size, TextLayout textLayout) {
        if (annotation.getType().ordinal() != 7) {
            return false;
        }
        final FreeTextAnnotation freeTextAnnotation = (FreeTextAnnotation)annotation;
        freeTextAnnotation.properties.put(1001, font.name);
        if (size != null && textLayout != null) {
            updateTextBounds(freeTextAnnotation, textLayout, size);
        }
        return true;
    }

    /**
     * Shared by the width, font-size and font setters. It always passes null as the final
     * argument.
     */
    private static void updateTextBounds(FreeTextAnnotation freeTextAnnotation, TextLayout textLayout, Size size) {
        ResourceUtils.updateTextBounds(freeTextAnnotation, textLayout, size, null);
    }

    /**
     * The value is converted by ResourceUtils.toNativeValue before storing, so reading key 8001
     * back may not return i unchanged.
     */
    public static boolean setCustomDataInt(Annotation annotation, int i) {
        if (annotation.getType().ordinal() != 26) {
            return false;
        }
        ((ExtensibleAnnotation) annotation).properties.put(8001, Integer.valueOf(ResourceUtils.toNativeValue(i)));
        return true;
    }

    /**
     * Stores the flag under property 8003. Like the other custom-data setters it accepts only
     * ordinal 26.
     */
    public static boolean setCustomDataBoolean(Annotation annotation, boolean b) {
        if (annotation.getType().ordinal() != 26) {
            return false;
        }
        ((ExtensibleAnnotation) annotation).properties.put(8003, Boolean.valueOf(b));
        return true;
    }

    public static boolean isNotNoteProperty(AnnotationProperty annotationProperty) {
        // True for every property except ANNOTATION_NOTE.
        return annotationProperty != AnnotationProperty.ANNOTATION_NOTE;
    }

    /**
     * Returns 0 for layout params that are not overlay params. Otherwise it multiplies the
     * converted width and height of the screen rectangle, and the shift by 2 multiplies that
     * product by four.
     */
    public static int getOverlayArea(final ViewGroup.LayoutParams layoutParams) {
        if (layoutParams instanceof OverlayLayoutParams) {
            final RectF screenRect = ((OverlayLayoutParams)layoutParams).write.getScreenRect();
            return ResourceUtils.toBitmapWidth((int)screenRect.width(), -1, null) * ResourceUtils.toBitmapHeight((int)screenRect.height(), -1, null) << 2;
        }
        return 0;
    }

    /**
     * The order is contents, then label for LabeledAnnotation instances, then the fallback s.
     * Empty strings count as missing at each step.
     */
    private static String getAuthorOr(final Annotation annotation, final String s) {
        final String contents = annotation.getContents();
        if (!TextUtils.isEmpty((CharSequence)contents)) {
            return contents;
        }
        if (annotation instanceof LabeledAnnotation) {
            final String label = ((LabeledAnnotation)annotation).getLabel();
            if (!TextUtils.isEmpty((CharSequence)label)) {
                return label;
            }
        }
        return s;
    }

    /**
     * Maps the 13 icon names used as keys of iconResIds to string resources. Any other name
     * returns 0.
     */
    public static int getIconNameResId(String s) {
        s.hashCode();
        int n = -1;
        // Branching on the hash code first and then calling equals keeps the result correct if two
        // names share a hash. A hash match with different text leaves n at -1 and returns 0.
        switch (s.hashCode()) {
            case 75327: {
                if (s.equals("Key")) {
                    n = 0;
                    break;
                }
                break;
            }
            case 2587250: {
                if (s.equals("Star")) {
                    n = 1;
                    break;
                }
                break;
            }
            case 2434066: {
                if (s.equals("Note")) {
                    n = 2;
                    break;
                }
                break;
            }
            case 2245473: {
                if (s.equals("Help")) {
                    n = 3;
                    break;
                }
                break;
            }
            case 2018617584: {
                if (s.equals("Circle")) {
                    n = 4;
                    break;
                }
                break;
            }
            case 1802375329: {
                if (s.equals("RightPointer")) {
                    n = 5;
                    break;
                }
                break;
            }
            case 578064237: {
                if (s.equals("RightArrow")) {
                    n = 6;
                    break;
                }
                break;
            }
            case 65382432: {
                if (s.equals("Cross")) {
                    n = 7;
                    break;
                }
                break;
            }
            case 65074408: {
                if (s.equals("Check")) {
                    n = 8;
                    break;
                }
                break;
            }
            case -341710514: {
                if (s.equals("Paragraph")) {
                    n = 9;
                    break;
                }
                break;
            }
            case -1679915457: {
                if (s.equals("Comment")) {
                    n = 10;
                    break;
                }
                break;
            }
            case -1876924466: {
                if (s.equals("NewParagraph")) {
                    n = 11;
                    break;
                }
                break;
            }
            case -2099925287: {
                if (s.equals("Insert")) {
                    n = 12;
                    break;
                }
                break;
            }
        }
        switch (n) {
            default: {
                return 0;
            }
            case 12: {
                return 2132017611;
            }
            case 11: {
                return 2132017613;
            }
            case 10: {
                return 2132017608;
            }
            case 9: {
                return 2132017614;
            }
            case 8: {
                return 2132017606;
            }
            case 7: {
                return 2132017609;
            }
            case 6: {
                return 2132017615;
            }
            case 5: {
                return 2132017616;
            }
            case 4: {
                return 2132017607;
            }
            case 3: {
                return 2132017610;
            }
            case 2: {
                return 2132017618;
            }
            case 1: {
                return 2132017617;
            }
            case 0: {
                return 2132017612;
            }
        }
    }

    /**
     * Fills property 6 with the configured creator only when no creator is set. An existing value
     * is never overwritten, and a null preference leaves it unset.
     */
    public static void setDefaultCreator(final PSPDFKitPreferences annotationMetadata, final Annotation annotation) {
        if (annotation.properties.getString(6) == null) {
            final String annotationCreator = annotationMetadata.getAnnotationCreator();
            if (annotationCreator != null) {
                annotation.properties.put(6, annotationCreator);
            }
        }
    }

    /**
     * A null element gives false. Otherwise editing needs both a form field that lacks the native
     * READONLY flag and a widget annotation that lacks LOCKEDCONTENTS.
     */
    public static boolean canBeEdited(final FormElement formElement) {
        final NativeFormFlags readonly = NativeFormFlags.READONLY;
        return formElement != null && !formElement.getFormField().nativeFormField.getFlags().contains(readonly) && !formElement.getAnnotation().hasFlag(AnnotationFlags.LOCKEDCONTENTS);
    }

    static {
        // All lists are wrapped unmodifiable, so callers that try to change them get an exception
        // rather than altering shared palettes.
        defaultColors = Collections.unmodifiableList(Arrays.asList(Color.rgb(255, 255, 255), Color.rgb(188, 198, 203), Color.rgb(130, 141, 147), Color.rgb(85, 93, 97), Color.rgb(0, 0, 0), Color.rgb(109, 80, 52), Color.rgb(192, 39, 76), Color.rgb(223, 71, 79), Color.rgb(245, 164, 42), Color.rgb(254, 232, 49), Color.rgb(158, 214, 0), Color.rgb(63, 179, 60), Color.rgb(8, 204, 180), Color.rgb(34, 147, 251), Color.rgb(75, 100, 227), Color.rgb(143, 91, 255), Color.rgb(226, 67, 252), Color.rgb(253, 99, 145)));
        colorsWithNone = Collections.unmodifiableList(Arrays.asList(0, Color.rgb(255, 255, 255), Color.rgb(188, 198, 203), Color.rgb(130, 141, 147), Color.rgb(85, 93, 97), Color.rgb(0, 0, 0), Color.rgb(192, 39, 76), Color.rgb(223, 71, 79), Color.rgb(245, 164, 42), Color.rgb(254, 232, 49), Color.rgb(158, 214, 0), Color.rgb(63, 179, 60), Color.rgb(8, 204, 180), Color.rgb(34, 147, 251), Color.rgb(75, 100, 227), Color.rgb(143, 91, 255), Color.rgb(226, 67, 252), Color.rgb(253, 99, 145)));
        materialColors = Collections.unmodifiableList(Arrays.asList(Color.rgb(255, 238, 88), Color.rgb(255, 167, 38), Color.rgb(239, 83, 80), Color.rgb(236, 64, 122), Color.rgb(66, 165, 245), Color.rgb(102, 187, 106)));
        accentColors = Collections.unmodifiableList(Arrays.asList(Color.rgb(244, 67, 54), Color.rgb(139, 195, 74), Color.rgb(33, 150, 243), Color.rgb(252, 237, 140), Color.rgb(233, 30, 99), Color.rgb(250, 250, 250), Color.rgb(224, 224, 224), Color.rgb(158, 158, 158), Color.rgb(66, 66, 66), Color.rgb(33, 33, 33)));
        // Mixes raw ARGB ints with rgb-built colours, giving 15 entries in all.
        iconColors = Collections.unmodifiableList(Arrays.asList(-8781810, -13281254, -15459505, -13491091, -3563453, Color.rgb(244, 67, 54), Color.rgb(139, 195, 74), Color.rgb(33, 150, 243), Color.rgb(252, 237, 140), Color.rgb(233, 30, 99), -11010038, Color.rgb(224, 224, 224), Color.rgb(158, 158, 158), Color.rgb(66, 66, 66), Color.rgb(0, 0, 0)));
        iconNames = Collections.unmodifiableList(Arrays.asList("Comment", "RightPointer", "RightArrow", "Check", "Circle", "Cross", "Insert", "NewParagraph", "Note", "Paragraph", "Help", "Star"));
        // Covers the twelve names in iconNames plus "Key".
        iconResIds = ResourceUtils.mapOf(Pair.create("Comment", 2131231294), Pair.create("RightPointer", 2131231303), Pair.create("RightArrow", 2131231302), Pair.create("Check", 2131231292), Pair.create("Circle", 2131231293), Pair.create("Cross", 2131231295), Pair.create("Insert", 2131231297), Pair.create("NewParagraph", 2131231299), Pair.create("Note", 2131231300), Pair.create("Paragraph", 2131231301), Pair.create("Help", 2131231296), Pair.create("Star", 2131231304), Pair.create("Key", 2131231298));
        defaultNoteIconResId = 2131231300;
        // Only these four names resolve. Any other file icon name falls back to
        // defaultFileIconResId below.
        fileIconResIds = ResourceUtils.mapOf(Pair.create("Graph", 2131231181), Pair.create("Paperclip", 2131231182), Pair.create("PushPin", 2131231183), Pair.create("Tag", 2131231184));
        defaultFileIconResId = 2131231182;
    }
}
