/*
 * Parcels one customer document as four strings, written and read in the fixed order: document id,
 * customer id, type and path.
 */
package id.co.drateria.data.response.getDataLender

import android.os.Parcel
import android.os.Parcelable

data class Doc(
    val customer_doc_id: String = "",
    val customer_id: String = "",
    val doc_type: String = "",
    val doc_path: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customer_doc_id)
        parcel.writeString(customer_id)
        parcel.writeString(doc_type)
        parcel.writeString(doc_path)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Doc> {
        override fun createFromParcel(parcel: Parcel): Doc {
            // Arguments follow the write order by position. The !! throws if a null string is
            // read, which writeToParcel does not produce because every field is a non-null String.
            return Doc(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Doc?> {
            return arrayOfNulls(size)
        }
    }

}
