/*
 * Holds one registration form as mutable string properties. Each property is mapped by
 * @SerializedName to a snake_case JSON key, and Gson uses those keys when it serializes the
 * object, as RegisterSession.putState does. Every parameter has a default of "", so Kotlin also
 * generates a no-argument constructor.
 */
package id.co.drateria.data

import com.google.gson.annotations.SerializedName

/**
 * Every property is a String. Dates such as dob and tglBerdiri and flags such as tick are kept as
 * text, in whatever format the caller sets.
 */
class RegisterLU(
    @SerializedName("user_type")
    var userType: String = "",

    @SerializedName("no_ktp")
    var noktp: String = "",
    @SerializedName("nama")
    var name: String = "",
    @SerializedName("email")
    var email: String = "",
    @SerializedName("password")
    var pass: String = "",

    @SerializedName("tanggal_lahir")
    var dob: String = "",
    @SerializedName("jenis_kelamin")
    var jeniskelamin: String = "",
    @SerializedName("status_pernikahan")
    var statuspernikahan: String = "",
    @SerializedName("nomor_hp")
    var noHp: String = "",

    @SerializedName("no_npwp")
    var npwp: String = "",
    @SerializedName("no_akta")
    var akta: String = "",
    @SerializedName("kontak_person")
    var cp: String = "",
    @SerializedName("jabatan_kontak_person")
    var jabatanCp: String = "",
    @SerializedName("tanggal_berdiri")
    var tglBerdiri: String = "",

    @SerializedName("language")
    var lang: String = "",
    @SerializedName("referal_code")
    var referalCode: String = "",
    @SerializedName("tick_setuju")
    var tick : String = "",

    @SerializedName("nomor_hp1")
    var nohp1 : String = ""
)
