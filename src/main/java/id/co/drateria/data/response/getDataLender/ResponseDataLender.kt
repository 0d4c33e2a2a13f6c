/*
 * Parcels the top-level lender response as the nested Data block first and then the status string,
 * read back in that order.
 */
package id.co.drateria.data.response.getDataLender

import android.os.Parcel
import android.os.Parcelable

data class ResponseDataLender(
    val data: Data,
    val status: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, flags)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseDataLender> {
        override fun createFromParcel(parcel: Parcel): ResponseDataLender {
            return ResponseDataLender(
                Data.CREATOR.createFromParcel(parcel),
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ResponseDataLender?> {
            return arrayOfNulls(size)
        }
    }

}
