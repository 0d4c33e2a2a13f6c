/*
 * Binds each JSON key to its property through @SerializedName, so renaming a property keeps the
 * key. Gson can still leave non-null fields null.
 */
package id.co.drateria.data.response.pendanaanLender

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("jumlah_pendanaan")val jumlah_pendanaan: Int,
    @SerializedName("is_asuransi")val is_asuransi: Boolean,
    @SerializedName("asuransi_persen")val asuransi_persen: Int,
    @SerializedName("asuransi")val asuransi: Int,
    @SerializedName("catatan")val catatan: String
)
