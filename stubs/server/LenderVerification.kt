package stubs

// Lender verification (KYC): the stored profile and documents the forms start from, the form's submission, and the
// BPR-deposit opt-in.

/** The cust_detail fields the verification forms read. */
private val detailKeys = listOf(
    "nama", "no_ktp", "tempat_lahir", "tanggal_lahir", "jenis_kelamin", "status_pernikahan", "agama", "pendidikan",
    "nama_ibu", "lanvira_id", "nomor_hp", "nomor_hp1", "alamat", "alamat_sekarang", "kode_pos", "rt", "rw", "provinsi",
    "kota", "kecamatan", "kelurahan", "pekerjaan", "sumber_dana", "bni_monthly_income", "sektor_ekonomi", "badan_hukum",
    "no_akta", "no_npwp", "tempat_berdiri", "tanggal_berdiri", "kontak_person", "jabatan_kontak_person",
    "pemilik_manfaat_utama", "pemilik_saham", "persentase_saham", "emergency_contact_nama", "emergency_contact_hp",
    "emergency_contact_hubungan"
)

/** Upload part name -> doc_type as the forms filter cust_doc (01 KTP, 03 NPWP, 04 akta, 06 selfie with KTP, 14 selfie). */
private val docTypes = mapOf(
    "upload_ktp" to "01", "upload_npwp" to "03", "upload_akta" to "04", "upload_selfie" to "06", "upload_selfie_no_ktp" to "14"
)

/** GET /api/lender/setting: the profile (registration + verification) and the uploaded documents. */
fun lenderSetting(a: Account): Reply = ok(
    "data" to mapOf(
        "cust_detail" to a.profile.filterKeys { it in detailKeys },
        "cust_doc" to a.docs.map { (type, path) ->
            mapOf("customer_doc_id" to "${a.customerId}$type", "customer_id" to a.customerId, "doc_type" to type, "doc_path" to path)
        }
    )
)

/** POST /api/lender/setting?submit=true (multipart): text parts join the profile, files the documents; the lender then waits for review (status 5). */
fun submitLenderVerification(a: Account, c: Call): Reply {
    if (!a.userType.startsWith("L")) return error("Bukan akun lender", wrapped = true)
    val parts = parts(c.body)
    parts.filter { it.filename == null }.forEach { a.profile[it.name] = String(it.content, Charsets.UTF_8) }
    parts.filter { it.filename != null && it.name in docTypes }.forEach { a.docs[docTypes.getValue(it.name)] = "/uploads/${a.customerId}/${it.filename}" }
    if (c.param("submit") == "true") a.status = 5
    return ok("message" to "Data verifikasi tersimpan")
}

/** POST /api/lender/update-reg: the lender joins BPR deposits, so the deposit menu shows. */
fun updateReg(a: Account): Reply {
    a.showDepositoMenu = true
    return ok("message" to "Registrasi deposito berhasil")
}
