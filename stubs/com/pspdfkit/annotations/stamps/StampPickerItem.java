package com.pspdfkit.annotations.stamps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.pspdfkit.annotations.StampAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's public API (not served): a stamp the stamp picker offers, by its
 * stamp type, with its title and subtitle, its default size in PDF points, its text colour and
 * (for an image stamp) its image, under the names the stamp creator (StampCreatorDialog) reads
 * them by. The defaults are the predefined stamps.
 */
public class StampPickerItem implements Parcelable {
    /** The default size of a stamp, in PDF points. */
    private static final float DEFAULT_WIDTH = 200f;
    private static final float DEFAULT_HEIGHT = 70f;

    public static final Creator<StampPickerItem> CREATOR = new Creator<StampPickerItem>() {
        @Override
        public StampPickerItem createFromParcel(Parcel parcel) {
            String typeName = parcel.readString();
            return new StampPickerItem(typeName == null ? null : new StampType(typeName), parcel.readString(),
                    parcel.readString(), parcel.readFloat(), parcel.readFloat(), (Integer) parcel.readValue(null),
                    (Integer) parcel.readValue(null), (Integer) parcel.readValue(null),
                    parcel.readParcelable(Bitmap.class.getClassLoader()));
        }

        @Override
        public StampPickerItem[] newArray(int size) {
            return new StampPickerItem[size];
        }
    };

    /** The stamp type; null for a custom stamp, which its title names. */
    public final StampType stampType;
    /** The title. */
    public final String title;
    /** The subtitle (a custom stamp's date and time), or null. */
    public final String read;
    /** The default width and height. */
    public final float write;
    public final float height;
    /** The text colour, or null for the stamp type's own. */
    public final Integer textColor;
    /** The fill and border colours, or null for the stamp type's own. */
    public final Integer fillColor;
    public final Integer borderColor;
    /** The image of an image stamp, or null. */
    public final Bitmap bitmap;

    public StampPickerItem(StampType stampType) {
        this(stampType, stampType.getName(), null, DEFAULT_WIDTH, DEFAULT_HEIGHT, null, null, null, null);
    }

    public StampPickerItem(StampType stampType, String title, String subtitle, float width, float height,
            Integer textColor, Integer fillColor, Integer borderColor, Bitmap bitmap) {
        this.stampType = stampType;
        this.title = title;
        this.read = subtitle;
        this.write = width;
        this.height = height;
        this.textColor = textColor;
        this.fillColor = fillColor;
        this.borderColor = borderColor;
        this.bitmap = bitmap;
    }

    public StampType getStampType() {
        return stampType;
    }

    /**
     * A stamp annotation of this stamp on the page: its type's name (4000), title (6002), subtitle
     * (6001), text colour (10) and a box of the default size.
     */
    public StampAnnotation createStampAnnotation(int pageIndex) {
        StampAnnotation annotation = new StampAnnotation(pageIndex);
        if (stampType != null) {
            annotation.properties.a(4000, stampType.getName());
        }
        annotation.properties.a(6002, title);
        annotation.properties.a(6001, read);
        if (textColor != null) {
            annotation.properties.a(10, (Object) textColor);
        }
        annotation.setBoundingBox(new RectF(0, height, write, 0));
        return annotation;
    }

    /** A builder of a stamp of the predefined type (CUSTOM: a stamp its title names, empty at first). */
    public static read fromPredefinedType(Context context, PredefinedStampType type) {
        String name = type.getStampName();
        return new read(name == null ? null : new StampType(name), name == null ? "" : name);
    }

    /** One item for each predefined stamp. */
    public static List<StampPickerItem> getDefaultStampPickerItems(Context context) {
        List<StampPickerItem> items = new ArrayList<>();
        for (PredefinedStampType type : PredefinedStampType.values()) {
            if (type != PredefinedStampType.CUSTOM) {
                items.add(new StampPickerItem(new StampType(type.getStampName())));
            }
        }
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(stampType == null ? null : stampType.getName());
        parcel.writeString(title);
        parcel.writeString(read);
        parcel.writeFloat(write);
        parcel.writeFloat(height);
        parcel.writeValue(textColor);
        parcel.writeValue(fillColor);
        parcel.writeValue(borderColor);
        parcel.writeParcelable(bitmap, flags);
    }

    /** Builds a stamp: its title, subtitle, default width and height and text colour. */
    public static final class read {
        private final StampType stampType;
        public String title;
        public String write;
        public float width = DEFAULT_WIDTH;
        public float height = DEFAULT_HEIGHT;
        public Integer textColor;

        read(StampType stampType, String title) {
            this.stampType = stampType;
            this.title = title;
        }

        public StampPickerItem build() {
            return new StampPickerItem(stampType, title, write, width,
                    height, textColor, null, null, null);
        }
    }
}
