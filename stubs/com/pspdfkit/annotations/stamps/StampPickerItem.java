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
    public final StampType AudioAttributesCompatParcelizer;
    /** The title. */
    public final String IconCompatParcelizer;
    /** The subtitle (a custom stamp's date and time), or null. */
    public final String read;
    /** The default width and height. */
    public final float write;
    public final float RemoteActionCompatParcelizer;
    /** The text colour, or null for the stamp type's own. */
    public final Integer AudioAttributesImplApi21Parcelizer;
    /** The fill and border colours, or null for the stamp type's own. */
    public final Integer AudioAttributesImplApi26Parcelizer;
    public final Integer AudioAttributesImplBaseParcelizer;
    /** The image of an image stamp, or null. */
    public final Bitmap MediaBrowserCompat$ItemReceiver;

    public StampPickerItem(StampType stampType) {
        this(stampType, stampType.getName(), null, DEFAULT_WIDTH, DEFAULT_HEIGHT, null, null, null, null);
    }

    public StampPickerItem(StampType stampType, String title, String subtitle, float width, float height,
            Integer textColor, Integer fillColor, Integer borderColor, Bitmap bitmap) {
        this.AudioAttributesCompatParcelizer = stampType;
        this.IconCompatParcelizer = title;
        this.read = subtitle;
        this.write = width;
        this.RemoteActionCompatParcelizer = height;
        this.AudioAttributesImplApi21Parcelizer = textColor;
        this.AudioAttributesImplApi26Parcelizer = fillColor;
        this.AudioAttributesImplBaseParcelizer = borderColor;
        this.MediaBrowserCompat$ItemReceiver = bitmap;
    }

    public StampType getStampType() {
        return AudioAttributesCompatParcelizer;
    }

    /**
     * A stamp annotation of this stamp on the page: its type's name (4000), title (6002), subtitle
     * (6001), text colour (10) and a box of the default size.
     */
    public StampAnnotation AudioAttributesCompatParcelizer(int pageIndex) {
        StampAnnotation annotation = new StampAnnotation(pageIndex);
        if (AudioAttributesCompatParcelizer != null) {
            annotation.properties.a(4000, AudioAttributesCompatParcelizer.getName());
        }
        annotation.properties.a(6002, IconCompatParcelizer);
        annotation.properties.a(6001, read);
        if (AudioAttributesImplApi21Parcelizer != null) {
            annotation.properties.a(10, (Object) AudioAttributesImplApi21Parcelizer);
        }
        annotation.setBoundingBox(new RectF(0, RemoteActionCompatParcelizer, write, 0));
        return annotation;
    }

    /** A builder of a stamp of the predefined type (CUSTOM: a stamp its title names, empty at first). */
    public static read IconCompatParcelizer(Context context, PredefinedStampType type) {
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
        parcel.writeString(AudioAttributesCompatParcelizer == null ? null : AudioAttributesCompatParcelizer.getName());
        parcel.writeString(IconCompatParcelizer);
        parcel.writeString(read);
        parcel.writeFloat(write);
        parcel.writeFloat(RemoteActionCompatParcelizer);
        parcel.writeValue(AudioAttributesImplApi21Parcelizer);
        parcel.writeValue(AudioAttributesImplApi26Parcelizer);
        parcel.writeValue(AudioAttributesImplBaseParcelizer);
        parcel.writeParcelable(MediaBrowserCompat$ItemReceiver, flags);
    }

    /** Builds a stamp: its title, subtitle, default width and height and text colour. */
    public static final class read {
        private final StampType stampType;
        public String RemoteActionCompatParcelizer;
        public String write;
        public float IconCompatParcelizer = DEFAULT_WIDTH;
        public float MediaBrowserCompat$ItemReceiver = DEFAULT_HEIGHT;
        public Integer AudioAttributesCompatParcelizer;

        read(StampType stampType, String title) {
            this.stampType = stampType;
            this.RemoteActionCompatParcelizer = title;
        }

        public StampPickerItem AudioAttributesCompatParcelizer() {
            return new StampPickerItem(stampType, RemoteActionCompatParcelizer, write, IconCompatParcelizer,
                    MediaBrowserCompat$ItemReceiver, AudioAttributesCompatParcelizer, null, null, null);
        }
    }
}
