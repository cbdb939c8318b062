package com.prirero.android.activation.data

import android.os.Parcel
import android.os.Parcelable
import com.prirero.android.models.ActivationInfo

/**
 * The e-mail page's answer: the temporary token that the PIN page sends back, and the form that the
 * user fills first (none when empty); createAccount picks the form's title.
 */
class DsEmailActivationResponse(
    val token: String = "",
    val form: HashMap<String, ActivationInfo.Field> = HashMap(),
    val createAccount: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeSerializable(form)
        parcel.writeInt(if (createAccount) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DsEmailActivationResponse> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = DsEmailActivationResponse(
                parcel.readString() ?: "",
                parcel.readSerializable() as HashMap<String, ActivationInfo.Field>,
                parcel.readInt() == 1
            )

            override fun newArray(size: Int) = arrayOfNulls<DsEmailActivationResponse>(size)
        }
    }
}
