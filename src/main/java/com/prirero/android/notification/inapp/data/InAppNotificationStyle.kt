/*
 * Carried as a Parcelable: writeToParcel writes the icon URL, icon colour, content colour and
 * background colour in that order, and the parcel constructor reads them back in the same order,
 * so adding or moving a field means changing both.
 */
package com.prirero.android.notification.inapp.data

import android.os.Parcel
import android.os.Parcelable

/** How an in-app notification looks: its icon's address and its colours. */
class InAppNotificationStyle(
    val iconUrl: String,
    val iconColor: String,
    val contentColor: String,
    val backgroundColor: String
) : Parcelable {

    /**
     * Any null read back becomes "" rather than failing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconUrl)
        parcel.writeString(iconColor)
        parcel.writeString(contentColor)
        parcel.writeString(backgroundColor)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<InAppNotificationStyle> {
        override fun createFromParcel(parcel: Parcel) = InAppNotificationStyle(parcel)
        override fun newArray(size: Int) = arrayOfNulls<InAppNotificationStyle>(size)
    }
}
