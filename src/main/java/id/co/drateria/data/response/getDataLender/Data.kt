/*
 * Parcels a lender response payload as the customer detail, then a count, then each document, all
 * written inline without null markers. createFromParcel reads the same fields in the same order,
 * so any change to one side must be mirrored on the other.
 */
package id.co.drateria.data.response.getDataLender

import android.os.Parcel
import android.os.Parcelable

data class Data(
    val cust_detail: CustDetail,
    val cust_doc: List<Doc>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        cust_detail.writeToParcel(parcel, flags)
        // Size first, then each document written inline without a null marker
        parcel.writeInt(cust_doc.size)
        for (doc in cust_doc) {
            doc.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            val detail = CustDetail.CREATOR.createFromParcel(parcel)
            // This count, written by writeToParcel, tells how many Doc records follow the customer
            // detail.
            val size = parcel.readInt()
            val docs = ArrayList<Doc>(size)
            for (i in 0 until size) {
                docs.add(Doc.CREATOR.createFromParcel(parcel))
            }
            return Data(detail, docs)
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }

}
