/*
 * Holds one lender verification record as mutable properties that Gson reads and writes by
 * reflection, each mapped to its own JSON key. Callers can build it by passing only the fields
 * they know and leave the rest at their defaults. They can also fill the properties one at a time
 * before the object is serialized for sending. When a response is parsed, Gson fills the same
 * properties, and any key missing from the JSON keeps its default.
 */
package id.co.drateria.data

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * Gson can use to create the object before setting fields. Keys absent from the JSON then stay ""
 * or false, but an explicit JSON null still overwrites them with null despite the non-null Kotlin
 * types.
 */
class VerificationLender (
    nama: String = "",
    ktp: String = "",
    pob: String = "",
    dob: String = "",
    jeniskelamin: String = "",
    agama: String = "",
    pendidikan: String = "",
    statuspernikahan: String = "",
    alamat: String = "",
    alamatSekarang: String = "",
    isSameAdress: Boolean = false,
    provinsi: String = "",
    kota: String = "",
    kodePos: String = "",
    kk: String = "",
    telepon: String = "",
    namaIbu: String = "",
    pekerjaan: String = "",
    noAkta: String = "",
    noNpwp: String = "",
    namaPerusahaan: String = "",
    sektorEkonomi: String = "",
    badanHukum: String = "",
    tanggalBekerja: String = "",
    teleponKantor: String = "",
    namaDagang: String = "",
    alamatPerusahaan: String = "",
    tanggalBerdiri: String = "",
    jumlahKaryawan: String = "",
    namaPemilik: String = "",
    alamatPemilik: String = "",
    uploadKTP: String = "",
    uploadSelfie: String = "",
    uploadKK: String = "",
    uploadNPWP: String = "",
    uploadAkta: String = "",
    website: String = "",
    pemilikSaham: String = "",
    persentaseSaham: String = "",
    kewarganegaraan: String = "",
    sumberDana: String = "",
    bni: String = "",
    emergencyName: String = "",
    emergencyNumber: String = "",
    emergencyHubungan: String = "",
    tin: String = "",
    lanviraID: String = "",
    uploadSelfieKTP: String = "",
    kecamatan: String = "",
    kelurahan: String = "",
    rt: String = "",
    rw: String = "",
    noHp: String = "",
    nohp1: String = "",
    cp: String = "",
    jabatanCp: String = "",
    tempatBerdiri: String = ""
){
    // The string in each annotation, not the property name, is the wire key. Renaming a property
    // is invisible to the JSON, while editing a key string changes what is sent and read, for
    // example ktp travels as "no_ktp".
    @SerializedName("nama")
    var nama = nama
    @SerializedName("no_ktp")
    var ktp = ktp
    @SerializedName("tempat_lahir")
    var pob = pob
    @SerializedName("tanggal_lahir")
    var dob = dob
    @SerializedName("jenis_kelamin")
    var jeniskelamin = jeniskelamin
    @SerializedName("agama")
    var agama = agama
    @SerializedName("pendidikan")
    var pendidikan = pendidikan
    @SerializedName("status_pernikahan")
    var statuspernikahan = statuspernikahan
    @SerializedName("alamat")
    var alamat = alamat
    @SerializedName("alamat_sekarang")
    var alamatSekarang = alamatSekarang
    // This is the only Boolean; it defaults to false and serializes as JSON true or false rather
    // than a string.
    @SerializedName("is_same_address")
    var isSameAdress = isSameAdress
    @SerializedName("provinsi")
    var provinsi = provinsi
    @SerializedName("kota")
    var kota = kota
    @SerializedName("kode_pos")
    var kodePos = kodePos
    @SerializedName("no_kk")
    var kk = kk
    @SerializedName("telepon_rumah")
    var telepon = telepon
    @SerializedName("nama_ibu")
    var namaIbu = namaIbu
    @SerializedName("pekerjaan")
    var pekerjaan = pekerjaan
    @SerializedName("no_akta")
    var noAkta = noAkta
    @SerializedName("no_npwp")
    var noNpwp = noNpwp
    @SerializedName("nama_perusahaan")
    var namaPerusahaan = namaPerusahaan
    @SerializedName("sektor_ekonomi")
    var sektorEkonomi = sektorEkonomi
    @SerializedName("badan_hukum")
    var badanHukum = badanHukum
    @SerializedName("tanggal_mulai_bekerja")
    var tanggalBekerja = tanggalBekerja
    @SerializedName("telepon_kantor")
    var teleponKantor = teleponKantor
    @SerializedName("nama_dagang")
    var namaDagang = namaDagang
    @SerializedName("alamat_perusahaan")
    var alamatPerusahaan = alamatPerusahaan
    @SerializedName("tanggal_berdiri")
    var tanggalBerdiri = tanggalBerdiri
    // Counts and percentages such as this one and persentaseSaham are Strings, so they serialize
    // as JSON strings, not numbers.
    @SerializedName("jumlah_karyawan")
    var jumlahKaryawan = jumlahKaryawan
    // The key here shares no word with the property name, so search by the key string when
    // matching it to the server's field.
    @SerializedName("pemilik_manfaat_utama")
    var namaPemilik = namaPemilik
    @SerializedName("alamat_pemilik_manfaat_utama")
    var alamatPemilik = alamatPemilik
    // Upload fields are plain Strings, so their content and format are set wherever the object is
    // filled.
    @SerializedName("upload_ktp")
    var uploadKTP = uploadKTP
    @SerializedName("upload_selfie")
    var uploadSelfie = uploadSelfie
    @SerializedName("upload_kk")
    var uploadKK = uploadKK
    @SerializedName("upload_npwp")
    var uploadNPWP = uploadNPWP
    @SerializedName("upload_akta")
    var uploadAkta = uploadAkta
    @SerializedName("website")
    var website = website
    @SerializedName("pemilik_saham")
    var pemilikSaham = pemilikSaham
    @SerializedName("persentase_saham")
    var persentaseSaham = persentaseSaham
    @SerializedName("kewarganegaraan")
    var kewarganegaraan = kewarganegaraan
    @SerializedName("sumber_dana")
    var sumberDana = sumberDana
    // bni is sent under "bni_monthly_income".
    @SerializedName("bni_monthly_income")
    var bni = bni
    @SerializedName("emergency_contact_name")
    var emergencyName = emergencyName
    @SerializedName("emergency_contact_hp")
    var emergencyNumber = emergencyNumber
    @SerializedName("emergency_contact_hubungan")
    var emergencyHubungan = emergencyHubungan
    @SerializedName("tin")
    var tin = tin
    @SerializedName("lanvira_id")
    var lanviraID = lanviraID
    @SerializedName("upload_selfie_no_ktp")
    var uploadSelfieKTP = uploadSelfieKTP
    @SerializedName("kecamatan")
    var kecamatan = kecamatan
    @SerializedName("kelurahan")
    var kelurahan = kelurahan
    @SerializedName("rt")
    var rt = rt
    @SerializedName("rw")
    var rw = rw
    // noHp and nohp1 map to "nomor_hp" and "nomor_hp1", separate keys from telepon
    // ("telepon_rumah") and teleponKantor.
    @SerializedName("nomor_hp")
    var noHp = noHp
    @SerializedName("nomor_hp1")
    var nohp1 = nohp1
    @SerializedName("kontak_person")
    var cp = cp
    @SerializedName("jabatan_kontak_person")
    var jabatanCp = jabatanCp
    // tempatBerdiri pairs with tanggalBerdiri under its own key; both are free-form Strings with
    // no format enforced here.
    @SerializedName("tempat_berdiri")
    var tempatBerdiri = tempatBerdiri
}
