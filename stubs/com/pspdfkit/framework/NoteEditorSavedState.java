package com.pspdfkit.framework;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the PDF library's internals (not served): the note editor's state as the fragment
 * keeps it in its saved instance state: whether the style box was expanded.
 */
public class NoteEditorSavedState implements NoteEditorState, Parcelable {
    public static final Creator<NoteEditorSavedState> CREATOR = new Creator<NoteEditorSavedState>() {
        @Override
        public NoteEditorSavedState createFromParcel(Parcel source) {
            return new NoteEditorSavedState(source.readInt() != 0);
        }

        @Override
        public NoteEditorSavedState[] newArray(int size) {
            return new NoteEditorSavedState[size];
        }
    };

    private final boolean styleBoxExpanded;

    public NoteEditorSavedState(boolean styleBoxExpanded) {
        this.styleBoxExpanded = styleBoxExpanded;
    }

    public boolean isStyleBoxExpanded() {
        return styleBoxExpanded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(styleBoxExpanded ? 1 : 0);
    }
}
