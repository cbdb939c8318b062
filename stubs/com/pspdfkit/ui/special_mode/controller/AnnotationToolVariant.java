package com.pspdfkit.ui.special_mode.controller;

/**
 * Stand-in for the PDF library's public API (not served): a variant of an annotation tool, which
 * lets one tool carry several configurations. Its members are written as its callers come into
 * the build: write() is the default variant; variants with the same name are equal.
 */
public final class AnnotationToolVariant implements android.os.Parcelable {
    private static final AnnotationToolVariant DEFAULT = new AnnotationToolVariant("");

    private final String name;

    private AnnotationToolVariant(String name) {
        this.name = name;
    }

    /** The variants that the library presets. */
    public enum Preset {
        HIGHLIGHTER
    }

    /** The variant of a preset. */
    public static AnnotationToolVariant fromPreset(Preset preset) {
        return new AnnotationToolVariant(preset.name());
    }

    /** The default variant of a tool. */
    public static AnnotationToolVariant write() {
        return DEFAULT;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AnnotationToolVariant && name.equals(((AnnotationToolVariant) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Creator<AnnotationToolVariant> CREATOR = new Creator<AnnotationToolVariant>() {
        @Override
        public AnnotationToolVariant createFromParcel(android.os.Parcel source) {
            return new AnnotationToolVariant(source.readString());
        }

        @Override
        public AnnotationToolVariant[] newArray(int size) {
            return new AnnotationToolVariant[size];
        }
    };
}
