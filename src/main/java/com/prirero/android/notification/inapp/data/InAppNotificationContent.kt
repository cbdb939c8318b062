/*
 * Passed between Android components as a Parcelable: writeToParcel writes the title and then the
 * subtitle, and the parcel constructor reads them back in that same order, so the two must stay in
 * step.
 */
package com.prirero.android.notification.inapp.data

import android.os.Parcel
import android.os.Parcelable

/** The title and text of an in-app notification, as the shell's banner shows them. */
class InAppNotificationContent(val title: String, val subtitle: String) : Parcelable {

    /**
     * A null string read from the parcel becomes "".
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<InAppNotificationContent> {
        override fun createFromParcel(parcel: Parcel) = InAppNotificationContent(parcel)
        override fun newArray(size: Int) = arrayOfNulls<InAppNotificationContent>(size)
    }
}
