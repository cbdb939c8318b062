package com.pspdfkit.framework;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the PDF library's internals (not served): the saved playback of a media
 * annotation (which one by page and object number, whether it played, and where).
 */
public final class MediaContentState implements Parcelable {
    private final int pageIndex;
    private final int objectNumber;
    private final boolean playing;
    private final int position;

    public MediaContentState(int pageIndex, int objectNumber, boolean playing, int position) {
        this.pageIndex = pageIndex;
        this.objectNumber = objectNumber;
        this.playing = playing;
        this.position = position;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getObjectNumber() {
        return objectNumber;
    }

    public boolean wasPlaying() {
        return playing;
    }

    /** The playback position, in milliseconds. */
    public int getPosition() {
        return position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageIndex);
        dest.writeInt(objectNumber);
        dest.writeInt(playing ? 1 : 0);
        dest.writeInt(position);
    }

    public static final Creator<MediaContentState> CREATOR = new Creator<MediaContentState>() {
        @Override
        public MediaContentState createFromParcel(Parcel source) {
            return new MediaContentState(source.readInt(), source.readInt(), source.readInt() == 1, source.readInt());
        }

        @Override
        public MediaContentState[] newArray(int size) {
            return new MediaContentState[size];
        }
    };
}
