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
    public final UriType type;
    /** The link's address. */
    public final String write;
    /** The link's options, the "[key:value,...]" list after its address, or null. */
    public final String options;

    private static final java.util.List<String> MEDIA_EXTENSIONS = java.util.Arrays.asList(
            ".mp4", ".m4v", ".mov", ".3gp", ".webm", ".mkv", ".mp3", ".m4a", ".aac", ".wav", ".ogg");

    /**
     * The media link of an address: a YouTube video, a gallery (a ".gallery" list), a video or
     * sound file by its extension, else a web page. The address is kept as given.
     */
    public static MediaUri parse(String link) {
        int optionsStart = link.indexOf('[');
        String uri = optionsStart >= 0 ? link.substring(0, optionsStart) : link;
        String options = optionsStart >= 0 ? link.substring(optionsStart) : null;
        String path = android.net.Uri.parse(uri).getPath();
        String lowerPath = (path != null ? path : uri).toLowerCase(java.util.Locale.ROOT);
        String host = android.net.Uri.parse(uri).getHost();
        if (host != null && (host.endsWith("youtube.com") || host.endsWith("youtu.be"))) {
            return new MediaUri(UriType.VIDEO_YOUTUBE, uri, options);
        }
        if (lowerPath.endsWith(".gallery")) {
            return new MediaUri(UriType.GALLERY, uri, options);
        }
        for (String extension : MEDIA_EXTENSIONS) {
            if (lowerPath.endsWith(extension)) {
                return new MediaUri(UriType.MEDIA, uri, options);
            }
        }
        return new MediaUri(UriType.WEB, uri, options);
    }

    private MediaUri(UriType type, String uri, String options) {
        this.type = type;
        this.write = uri;
        this.options = options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type.ordinal());
        dest.writeString(write);
        dest.writeString(options);
    }

    public static final Creator<MediaUri> CREATOR = new Creator<MediaUri>() {
        @Override
        public MediaUri createFromParcel(Parcel source) {
            return new MediaUri(UriType.values()[source.readInt()], source.readString(), source.readString());
        }

        @Override
        public MediaUri[] newArray(int size) {
            return new MediaUri[size];
        }
    };
}
