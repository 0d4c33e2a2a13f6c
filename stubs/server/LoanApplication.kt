package stubs

import com.google.gson.Gson

// Borrower: applying for a loan (/api/borrower/ajukanproject).

/** The fields every application needs; with jaminan "1" also the collateral, by doc_type (1 property, 2 vehicle, 4 securities). */
private val REQUIRED = listOf(
    "project_name", "project_tujuan", "metode_pembayaran", "jumlah_pengajuan", "tenor", "pendapatan_tahun_lalu",
    "biayahpp_tahun_lalu", "biayaops_tahun_lalu", "aset_sekarang", "hutang_sekarang", "jaminan"
)
private val COLLATERAL = mapOf(
    "1" to listOf("bentuk", "alamat_agunan", "provinsi_agunan", "kota_agunan", "nilai_pelapor", "keterangan"),
    "2" to listOf("nilai_pelapor", "keterangan"),
    "4" to listOf("nilai_pelapor", "keterangan")
)

/** With credit_card "1" the card's figures; with pinjaman_lain "1" the other loan's (jenis_penyedia "1" is a bank, named by its code). */
private val CREDIT_CARD = listOf("bank_credit_card", "jumlah_pinjaman_cc", "cicilan_cc", "outstanding_cc", "sisa_bulan_cicilan_cc")
private val OTHER_LOAN = listOf("jenis_penyedia", "jumlah_pinjaman", "cicilan", "outstanding", "sisa_bulan_cicilan")

/** The payment methods by the value the loan form sends; the app's radios (strings_borrower.xml metode_pembayaran_N) carry these names. */
val METODE_PEMBAYARAN = mapOf("1" to "Bulanan", "2" to "Bullet", "3" to "Harian")

/** The daily method: its tenor is in days; the lender's screens know it as method "4" (HARIAN_LENDER). */
const val HARIAN = "3"
const val HARIAN_LENDER = "4"

/** POST /api/borrower/ajukanproject: stores the caller's application as a pending loan, named by its payment method. */
fun applyForLoan(s: StubState, a: Account, c: Call): Reply {
    val needed = REQUIRED + if (c.field("jaminan") == "1") COLLATERAL[c.field("doc_type")] ?: listOf("doc_type") else emptyList()
    val debts = (if (c.field("credit_card") == "1") CREDIT_CARD else emptyList()) +
        if (c.field("pinjaman_lain") == "1") OTHER_LOAN + (if (c.field("jenis_penyedia") == "1") "bank_pinjaman_lain" else "nama_pinjaman_lain") else emptyList()
    (needed + debts).firstOrNull { c.field(it).isNullOrBlank() }?.let { return error("$it harus diisi", wrapped = true) }
    if (listOf("bank_credit_card", "bank_pinjaman_lain").any { it in debts && RefData.banks.none { b -> b.value == c.field(it) } })
        return error("Bank tidak dikenal", wrapped = true)
    if (c.field("jaminan") == "1" && c.field("doc_type") == "1" && RefData.cities[c.field("provinsi_agunan")]?.none { it.value == c.field("kota_agunan") } != false)
        return error("kota_agunan tidak dikenal", wrapped = true)
    val metode = c.field("metode_pembayaran")!!.takeIf { it in METODE_PEMBAYARAN } ?: return error("Metode pembayaran tidak dikenal", wrapped = true)
    val jumlah = c.field("jumlah_pengajuan")!!.toLong()
    val afiliasi = runCatching { Gson().fromJson(c.field("loan_afiliasi") ?: "[]", List::class.java).map { it as Map<*, *> } }
        .getOrElse { return error("loan_afiliasi tidak valid", wrapped = true) }
    val loan = Loan((s.loans.size + 1).toString(), a, jumlah, c.field("project_name")!!, c.field("tenor")!!.toInt(), metode)
    loan.jaminan = c.field("jaminan") == "1"
    loan.afiliasi = afiliasi
    s.loans.add(loan)
    return ok("message" to "Pengajuan pinjaman diterima")
}
