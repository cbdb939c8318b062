/*
 * Holds one pickable item, an id and a title, read from JSON with unknown keys ignored, and lets
 * it cross a Parcel or Java serialization as two strings.
 */
package com.prirero.android.models.block.common.select.data

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/** One item of a select block's list; its id is the block's input value once it is picked. */
@JsonIgnoreProperties(ignoreUnknown = true)
class SelectableContent(
    @JsonProperty("id") var id: String = "",
    @JsonProperty("title") var title: String = ""
) : Parcelable, Serializable {

    /**
     * Id goes before title, and createFromParcel reads in this same order, so reordering one side
     * alone swaps the two fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SelectableContent> {
        /**
         * A null read becomes an empty string, so the non-null constructor parameters always get a
         * value.
         */
        override fun createFromParcel(parcel: Parcel) =
            SelectableContent(parcel.readString() ?: "", parcel.readString() ?: "")

        override fun newArray(size: Int): Array<SelectableContent?> = arrayOfNulls(size)
    }
}
