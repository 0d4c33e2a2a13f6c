/*
 * Lender customer profile of 38 nullable string fields, written to and read from a Parcel by hand
 * so it can be passed in Bundles. writeToParcel and CREATOR.createFromParcel must stay in step,
 * and each read fills the next constructor parameter. Adding, removing or moving a field therefore
 * means changing the constructor, the writes and the reads together.
 */
package id.co.drateria.data.response.getDataLender

import android.os.Parcel
import android.os.Parcelable

data class CustDetail(
    val nama: String?,
    val no_ktp: String?,
    val tempat_lahir: String?,
    val tanggal_lahir: String?,
    val jenis_kelamin: String?,
    val status_pernikahan: String?,
    val agama: String?,
    val pendidikan: String?,
    val nama_ibu: String?,
    val lanvira_id: String?,
    val nomor_hp: String?,
    val nomor_hp1: String?,
    val alamat: String?,
    val alamat_sekarang: String?,
    val kode_pos: String?,
    val rt: String?,
    val rw: String?,
    val provinsi: String?,
    val kota: String?,
    val kecamatan: String?,
    val kelurahan: String?,
    val pekerjaan: String?,
    val sumber_dana: String?,
    val bni_monthly_income: String?,
    val sektor_ekonomi: String?,
    val badan_hukum: String?,
    val no_akta: String?,
    val no_npwp: String?,
    val tempat_berdiri: String?,
    val tanggal_berdiri: String?,
    val kontak_person: String?,
    val jabatan_kontak_person: String?,
    val pemilik_manfaat_utama: String?,
    val pemilik_saham: String?,
    val persentase_saham: String?,
    val emergency_contact_nama: String?,
    val emergency_contact_hp: String?,
    val emergency_contact_hubungan: String?
) : Parcelable {

    /**
     * Strings are written in constructor order, and createFromParcel reads them back in that
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and readString gives null back for it, so empty fields come
        // back as null after the round trip.
        parcel.writeString(nama)
        parcel.writeString(no_ktp)
        parcel.writeString(tempat_lahir)
        parcel.writeString(tanggal_lahir)
        parcel.writeString(jenis_kelamin)
        parcel.writeString(status_pernikahan)
        parcel.writeString(agama)
        parcel.writeString(pendidikan)
        parcel.writeString(nama_ibu)
        parcel.writeString(lanvira_id)
        // nomor_hp is the 11th string written, and the 11th readString becomes the 11th
        // constructor argument. Swapping two writes would silently swap those two fields.
        parcel.writeString(nomor_hp)
        parcel.writeString(nomor_hp1)
        parcel.writeString(alamat)
        parcel.writeString(alamat_sekarang)
        parcel.writeString(kode_pos)
        parcel.writeString(rt)
        parcel.writeString(rw)
        parcel.writeString(provinsi)
        parcel.writeString(kota)
        parcel.writeString(kecamatan)
        parcel.writeString(kelurahan)
        parcel.writeString(pekerjaan)
        parcel.writeString(sumber_dana)
        parcel.writeString(bni_monthly_income)
        parcel.writeString(sektor_ekonomi)
        parcel.writeString(badan_hukum)
        parcel.writeString(no_akta)
        parcel.writeString(no_npwp)
        parcel.writeString(tempat_berdiri)
        parcel.writeString(tanggal_berdiri)
        parcel.writeString(kontak_person)
        parcel.writeString(jabatan_kontak_person)
        parcel.writeString(pemilik_manfaat_utama)
        parcel.writeString(pemilik_saham)
        parcel.writeString(persentase_saham)
        parcel.writeString(emergency_contact_nama)
        parcel.writeString(emergency_contact_hp)
        parcel.writeString(emergency_contact_hubungan)
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class a static CREATOR field, which is where Android
     * looks for the creator when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<CustDetail> {
        /**
         * Reads exactly 38 strings, one per constructor parameter, in the order they were written.
         */
        override fun createFromParcel(parcel: Parcel): CustDetail {
            return CustDetail(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        /**
         * Returns an empty array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<CustDetail?> {
            return arrayOfNulls(size)
        }
    }

}
