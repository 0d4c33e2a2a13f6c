package stubs

// Borrower: the verification form (/api/borrower/setting), individual (BI, BK) and corporate (BU). The stored profile
// it returns also names the applicant of a loan (LoanApplication.kt).

/** What the app reads of the stored profile. */
private val CUST_DETAIL = listOf("nama", "nama_perusahaan", "status_pernikahan", "jenis_kelamin", "nomor_hp", "no_ktp", "tanggal_lahir")

/** The text parts each kind of borrower must send, and the documents (file parts). */
private val NEEDED_INDIVIDUAL = listOf("nama", "no_ktp", "tempat_lahir", "alamat", "provinsi", "kota", "no_kk", "kode_pos")
private val DOCS_INDIVIDUAL = listOf("upload_ktp", "upload_selfie", "upload_selfie_no_ktp", "upload_kk")
private val NEEDED_CORPORATE = listOf("nama_perusahaan", "no_akta", "no_npwp", "alamat_perusahaan", "provinsi", "kota", "kontak_person")
private val DOCS_CORPORATE = listOf("upload_akta", "upload_npwp", "upload_struktur")

/** GET /api/borrower/setting: the profile from registration and verification. */
fun borrowerSetting(a: Account) = ok("data" to mapOf("cust_detail" to CUST_DETAIL.associateWith { a.profile[it] }))

/** POST /api/borrower/setting?submit=true: stores the filled fields and the documents' sizes; a borrower who had to verify (2) is then in review (5). */
fun verifyBorrower(a: Account, c: Call): Reply {
    val form = parts(c.body).associate { it.name to it.content }
    val text = form.filterKeys { !it.startsWith("upload_") }.mapValues { String(it.value, Charsets.UTF_8) }.filterValues { it.isNotBlank() }
    val docs = form.filterKeys { it.startsWith("upload_") }.filterValues { it.isNotEmpty() }
    val needed = if (a.userType == "BU") NEEDED_CORPORATE + DOCS_CORPORATE else NEEDED_INDIVIDUAL + DOCS_INDIVIDUAL
    needed.firstOrNull { it !in text && it !in docs }?.let { return error("$it harus diisi", wrapped = true) }
    if (RefData.cities[text["provinsi"]]?.none { it.value == text["kota"] } != false)
        return error("kota tidak dikenal", wrapped = true)
    a.profile.putAll(text)
    docs.forEach { (name, bytes) -> a.profile[name] = "${bytes.size} bytes" }
    if (a.status == 2) a.status = 5
    return ok("message" to "Data verifikasi disimpan")
}
