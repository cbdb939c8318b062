package com.pspdfkit.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the PDF library's public API (not served): a selection of text on a page. The tree
 * only hands it on so far (and keeps it across a saved state): it holds no values of its own.
 */
public final class TextSelection implements Parcelable {
    public TextSelection() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<TextSelection> CREATOR = new Creator<TextSelection>() {
        @Override
        public TextSelection createFromParcel(Parcel source) {
            return new TextSelection();
        }

        @Override
        public TextSelection[] newArray(int size) {
            return new TextSelection[size];
        }
    };
}
