package com.pspdfkit.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.annotations.AnnotationReplyFeatures;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;
import com.pspdfkit.configuration.sharing.ShareFeatures;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Stand-in for the PDF library's public API (not served): the viewer's configuration, an immutable
 * value made by {@link Builder} and handed to the viewer fragment in its arguments. The member names
 * are those that the tree's callers use; where the tree reads one setting under two names, both
 * answer the same value.
 */
public final class PdfConfiguration implements Parcelable {
    private final PageScrollDirection scrollDirection;
    private final PageScrollMode scrollMode;
    private final PageLayoutMode layoutMode;
    private final PageFitMode fitMode;
    private final ArrayList<AnnotationType> editableAnnotationTypes;
    private final ArrayList<AnnotationTool> enabledAnnotationTools;
    public final ArrayList<AnnotationType> excludedAnnotationTypes;
    private final boolean annotationEditingEnabled;
    private final boolean formEditingEnabled;
    private final boolean undoEnabled;
    private final boolean redoEnabled;
    private final boolean copyPasteEnabled;
    private final boolean firstPageAlwaysSingle;
    private final boolean invertColors;
    private final boolean toGrayscale;
    private final boolean mediaPlaybackEnabled;
    private final boolean textSelectionPopupToolbarEnabled;
    private final AnnotationReplyFeatures annotationReplyFeatures;
    private final EnumSet<ShareFeatures> enabledShareFeatures;
    // Set by the tree's builder; no reader among the callers yet.
    private final boolean flagA;
    private final boolean flagB;
    private final boolean flagC;
    private final float snapDistance;
    private final ArrayList<Float> dashIntervals;
    private final boolean ignoreUriLinks;
    private final boolean angleSnappingEnabled;
    private final Integer maxLowResPixels;

    private PdfConfiguration(Builder b) {
        scrollDirection = b.scrollDirection;
        scrollMode = b.scrollMode;
        layoutMode = b.layoutMode;
        fitMode = b.fitMode;
        editableAnnotationTypes = new ArrayList<>(b.editableAnnotationTypes);
        enabledAnnotationTools = new ArrayList<>(b.enabledAnnotationTools);
        excludedAnnotationTypes = new ArrayList<>(b.excludedAnnotationTypes);
        annotationEditingEnabled = b.annotationEditingEnabled;
        formEditingEnabled = b.formEditingEnabled;
        undoEnabled = b.undoEnabled;
        redoEnabled = b.redoEnabled;
        copyPasteEnabled = b.copyPasteEnabled;
        firstPageAlwaysSingle = b.firstPageAlwaysSingle;
        invertColors = b.invertColors;
        toGrayscale = b.toGrayscale;
        mediaPlaybackEnabled = b.mediaPlaybackEnabled;
        textSelectionPopupToolbarEnabled = b.textSelectionPopupToolbarEnabled;
        annotationReplyFeatures = b.annotationReplyFeatures;
        enabledShareFeatures = EnumSet.copyOf(b.enabledShareFeatures);
        flagA = b.AudioAttributesCompatParcelizer;
        flagB = b.MediaBrowserCompat$SearchResultReceiver;
        flagC = b.write;
        snapDistance = b.snapDistance;
        dashIntervals = new ArrayList<>(b.dashIntervals);
        ignoreUriLinks = b.ignoreUriLinks;
        angleSnappingEnabled = b.angleSnappingEnabled;
        maxLowResPixels = b.maxLowResPixels;
    }

    /** Whether links to addresses are handled as any other link (not opened as media). */
    public boolean ignoresUriLinks() {
        return ignoreUriLinks;
    }

    /** Whether a shape being drawn snaps to 45 degree angles. */
    public boolean isAngleSnappingEnabled() {
        return angleSnappingEnabled;
    }

    /** The pixel budget of a page's low-resolution image; null leaves it to the device. */
    public Integer getMaxLowResPixels() {
        return maxLowResPixels;
    }

    public PageScrollMode getScrollMode() {
        return scrollMode;
    }

    public PageLayoutMode getLayoutMode() {
        return layoutMode;
    }

    /** The annotation types that may be edited; empty allows every type. */
    public List<AnnotationType> getEditableAnnotationTypes() {
        return editableAnnotationTypes;
    }

    /** The annotation tools that are offered; empty offers every tool. */
    public List<AnnotationTool> getEnabledAnnotationTools() {
        return enabledAnnotationTools;
    }

    /** The annotation types that are not shown. */
    public ArrayList<AnnotationType> getExcludedAnnotationTypes() {
        return excludedAnnotationTypes;
    }

    /** Whether annotations may be edited. */
    public boolean isAnnotationEditingEnabled() {
        return annotationEditingEnabled;
    }

    /** Whether forms may be filled. */
    public boolean onRequestPermissionsResult() {
        return formEditingEnabled;
    }

    /** Whether undo is offered. */
    public boolean isUndoEnabled() {
        return undoEnabled;
    }

    /** Whether redo is offered. */
    public boolean isRedoEnabled() {
        return redoEnabled;
    }

    /** Whether annotations may be copied and pasted. */
    public boolean onCreate() {
        return copyPasteEnabled;
    }

    /** Whether annotations may be pasted (the copy and paste setting). */
    public boolean isAnnotationPasteEnabled() {
        return copyPasteEnabled;
    }

    /** Whether a page may carry more than one bookmark; the default allows one. */
    public boolean allowsMultipleBookmarksPerPage() {
        return false;
    }

    /** Whether a popup toolbar offers actions on selected text. */
    public boolean isTextSelectionPopupToolbarEnabled() {
        return textSelectionPopupToolbarEnabled;
    }

    /** Whether the first page stands alone (a cover) in double-page layouts. */
    public boolean onBackPressed() {
        return firstPageAlwaysSingle;
    }

    public boolean invertsColors() {
        return invertColors;
    }

    public boolean isInvertColors() {
        return invertColors;
    }

    public boolean usesGrayscale() {
        return toGrayscale;
    }

    public boolean isToGrayscale() {
        return toGrayscale;
    }

    public boolean isMediaPlaybackEnabled() {
        return mediaPlaybackEnabled;
    }

    public AnnotationReplyFeatures getAnnotationReplyFeatures() {
        return annotationReplyFeatures;
    }

    /** The drawable shown while a document loads; none is configured here (null: no throbber). */
    public Integer getLoadingProgressDrawable() {
        return null;
    }

    public AnnotationReplyFeatures read() {
        return annotationReplyFeatures;
    }

    public EnumSet<ShareFeatures> getEnabledShareFeatures() {
        return enabledShareFeatures;
    }

    /** How near, in pixels, a dragged point or edge must come to snap (0: no snapping). */
    public float getSnapDistance() {
        return snapDistance;
    }

    /** The dash and gap lengths of guide lines. */
    public List<Float> getDashIntervals() {
        return dashIntervals;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scrollDirection.name());
        dest.writeString(scrollMode.name());
        dest.writeString(layoutMode.name());
        dest.writeString(fitMode.name());
        dest.writeString(annotationReplyFeatures.name());
        dest.writeList(names(editableAnnotationTypes));
        dest.writeList(names(enabledAnnotationTools));
        dest.writeList(names(excludedAnnotationTypes));
        dest.writeList(names(enabledShareFeatures));
        dest.writeBooleanArray(new boolean[] {annotationEditingEnabled, formEditingEnabled, undoEnabled, redoEnabled,
                copyPasteEnabled, firstPageAlwaysSingle, invertColors, toGrayscale, mediaPlaybackEnabled, flagA, flagB, flagC,
                textSelectionPopupToolbarEnabled, ignoreUriLinks, angleSnappingEnabled});
        dest.writeFloat(snapDistance);
        dest.writeList(dashIntervals);
        dest.writeValue(maxLowResPixels);
    }

    private static List<String> names(Iterable<? extends Enum<?>> values) {
        List<String> out = new ArrayList<>();
        for (Enum<?> value : values) {
            out.add(value.name());
        }
        return out;
    }

    private static <E extends Enum<E>> List<E> values(Class<E> type, List<?> names) {
        List<E> out = new ArrayList<>();
        for (Object name : names) {
            out.add(Enum.valueOf(type, (String) name));
        }
        return out;
    }

    public static final Creator<PdfConfiguration> CREATOR = new Creator<PdfConfiguration>() {
        @Override
        public PdfConfiguration createFromParcel(Parcel in) {
            Builder b = new Builder();
            b.scrollDirection = PageScrollDirection.valueOf(in.readString());
            b.scrollMode = PageScrollMode.valueOf(in.readString());
            b.layoutMode = PageLayoutMode.valueOf(in.readString());
            b.fitMode = PageFitMode.valueOf(in.readString());
            b.annotationReplyFeatures = AnnotationReplyFeatures.valueOf(in.readString());
            ClassLoader loader = String.class.getClassLoader();
            b.editableAnnotationTypes = values(AnnotationType.class, in.readArrayList(loader));
            b.enabledAnnotationTools = values(AnnotationTool.class, in.readArrayList(loader));
            b.excludedAnnotationTypes = values(AnnotationType.class, in.readArrayList(loader));
            List<ShareFeatures> share = values(ShareFeatures.class, in.readArrayList(loader));
            b.enabledShareFeatures = share.isEmpty() ? EnumSet.noneOf(ShareFeatures.class) : EnumSet.copyOf(share);
            boolean[] flags = new boolean[15];
            in.readBooleanArray(flags);
            b.annotationEditingEnabled = flags[0];
            b.formEditingEnabled = flags[1];
            b.undoEnabled = flags[2];
            b.redoEnabled = flags[3];
            b.copyPasteEnabled = flags[4];
            b.firstPageAlwaysSingle = flags[5];
            b.invertColors = flags[6];
            b.toGrayscale = flags[7];
            b.mediaPlaybackEnabled = flags[8];
            b.AudioAttributesCompatParcelizer = flags[9];
            b.MediaBrowserCompat$SearchResultReceiver = flags[10];
            b.write = flags[11];
            b.textSelectionPopupToolbarEnabled = flags[12];
            b.ignoreUriLinks = flags[13];
            b.angleSnappingEnabled = flags[14];
            b.snapDistance = in.readFloat();
            b.dashIntervals = new ArrayList<>();
            in.readList(b.dashIntervals, Float.class.getClassLoader());
            b.maxLowResPixels = (Integer) in.readValue(Integer.class.getClassLoader());
            return b.build();
        }

        @Override
        public PdfConfiguration[] newArray(int size) {
            return new PdfConfiguration[size];
        }
    };

    /** Builds a {@link PdfConfiguration}; the tree sets its fields directly. */
    public static final class Builder {
        public PageScrollDirection scrollDirection = PageScrollDirection.HORIZONTAL;
        public PageLayoutMode layoutMode = PageLayoutMode.AUTO;
        public PageFitMode fitMode = PageFitMode.FIT_TO_SCREEN;
        public List<AnnotationType> editableAnnotationTypes = new ArrayList<>();
        public boolean AudioAttributesCompatParcelizer;
        public boolean MediaBrowserCompat$SearchResultReceiver;
        public boolean write;
        PageScrollMode scrollMode = PageScrollMode.PER_PAGE;
        List<AnnotationTool> enabledAnnotationTools = new ArrayList<>();
        List<AnnotationType> excludedAnnotationTypes = new ArrayList<>();
        boolean annotationEditingEnabled = true;
        boolean formEditingEnabled = true;
        boolean undoEnabled = true;
        boolean redoEnabled = true;
        boolean copyPasteEnabled = true;
        boolean firstPageAlwaysSingle;
        boolean invertColors;
        boolean toGrayscale;
        boolean mediaPlaybackEnabled = true;
        boolean textSelectionPopupToolbarEnabled = true;
        AnnotationReplyFeatures annotationReplyFeatures = AnnotationReplyFeatures.ENABLED;
        EnumSet<ShareFeatures> enabledShareFeatures = EnumSet.allOf(ShareFeatures.class);
        float snapDistance = 20.0f;
        List<Float> dashIntervals = java.util.Arrays.asList(12.0f, 8.0f);
        boolean ignoreUriLinks;
        boolean angleSnappingEnabled = true;
        Integer maxLowResPixels;

        public Builder() {
        }

        public PdfConfiguration build() {
            return new PdfConfiguration(this);
        }
    }
}
