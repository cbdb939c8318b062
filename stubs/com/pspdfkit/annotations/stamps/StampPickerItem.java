package com.pspdfkit.annotations.stamps;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's public API (not served): a stamp the stamp picker offers, by its
 * stamp type. The defaults are the predefined stamps.
 */
public class StampPickerItem implements Parcelable {
    public static final Creator<StampPickerItem> CREATOR = new Creator<StampPickerItem>() {
        @Override
        public StampPickerItem createFromParcel(Parcel parcel) {
            return new StampPickerItem(new StampType(parcel.readString()));
        }

        @Override
        public StampPickerItem[] newArray(int size) {
            return new StampPickerItem[size];
        }
    };

    private final StampType stampType;

    public StampPickerItem(StampType stampType) {
        this.stampType = stampType;
    }

    public StampType getStampType() {
        return stampType;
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
        parcel.writeString(stampType.getName());
    }
}
