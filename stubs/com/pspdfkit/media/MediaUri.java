package com.pspdfkit.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the PDF library's public API (not served): a media link of a document, its kind
 * and its address, handed to the media viewer as a parcel. The field names are the tree's.
 */
public final class MediaUri implements Parcelable {
    /** The kinds of media link, in the order the media viewer branches on. */
    public enum UriType {
        MEDIA,
        VIDEO_YOUTUBE,
        GALLERY,
        WEB
    }

    /** The kind of the link. */
    public final UriType AudioAttributesCompatParcelizer;
    /** The link's address. */
    public final String write;

    private MediaUri(UriType type, String uri) {
        this.AudioAttributesCompatParcelizer = type;
        this.write = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(AudioAttributesCompatParcelizer.ordinal());
        dest.writeString(write);
    }

    public static final Creator<MediaUri> CREATOR = new Creator<MediaUri>() {
        @Override
        public MediaUri createFromParcel(Parcel source) {
            return new MediaUri(UriType.values()[source.readInt()], source.readString());
        }

        @Override
        public MediaUri[] newArray(int size) {
            return new MediaUri[size];
        }
    };
}
