/*
 * Holds one pembayaran record and lets it travel through an Android Parcel. writeToParcel and
 * createFromParcel must use the same field order and types, because the parcel stores values by
 * position rather than by name.
 */
package id.co.drateria.data.response.pembayaranLender

import android.os.Parcel
import android.os.Parcelable

data class Pembayaran(
    val asuransi: Int = 0,
    val base_ref: String = "",
    val cart_id: String = "",
    val jumlah: Int = 0,
    val project_name: String = "",
    val project_uid: String = "",
    val status: Int = 0,
    val status_name: String = "",
    val total: Long = 0
) : Parcelable {
    /**
     * Writes the fields in constructor order, which createFromParcel reads back in exactly this
     * sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(asuransi)
        parcel.writeString(base_ref)
        parcel.writeString(cart_id)
        parcel.writeInt(jumlah)
        parcel.writeString(project_name)
        parcel.writeString(project_uid)
        parcel.writeInt(status)
        parcel.writeString(status_name)
        parcel.writeLong(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Pembayaran> {
        /**
         * Reads values by position; each string is asserted non-null, so a parcel holding a null
         * string throws here.
         */
        override fun createFromParcel(parcel: Parcel): Pembayaran {
            return Pembayaran(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<Pembayaran?> {
            return arrayOfNulls(size)
        }
    }
}
