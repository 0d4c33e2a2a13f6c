package stubs

import com.google.gson.Gson
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

// Funding: opportunities (loans open for funding), project detail, funding into the cart, deleting from it, promo codes,
// paying the cart by VA or from the RDL balance (the agreement documents to sign: Signing.kt).

/** The smallest funding the platform takes. */
const val MIN_FUNDING = 100_000L

/** The insurance premium, % p.a. of the principal, as the funding sheet reads it (pg_value; factor = Loan.factor, periods a year). */
const val PREMI_ASURANSI = "1.5"

/** A promo code of stubs/data/promo.json: persen off a total of at least minimum, at most maksimal. */
class Promo(val promo_id: String, val code: String, val desc: String, val persen: Int, val minimum: Long, val maksimal: Long)

private val promos: List<Promo> by lazy {
    File(System.getProperty("stub.data", "stubs/data"), "promo.json").reader().use { Gson().fromJson(it, Array<Promo>::class.java).toList() }
}

private fun now() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

/** What the lenders have put in: fundings paid from the balance and cart items not yet paid (10 = paid, now a funding). */
private fun StubState.terkumpul(loan: Loan) =
    fundings.filter { it.loan === loan }.sumOf { it.jumlah } + carts.filter { it.loan === loan && it.status != 10 }.sumOf { it.jumlah }

/** Loans are offered while they wait for funding (state pengajuan, see BorrowerLoans.kt). */
private fun StubState.offered() = loans.filter { state(it) == "pengajuan" }

/** A loan's term as the lender's screens read it: [months] for a loan in months, jumlah_hari in their place for one in days. */
fun lenderTerm(loan: Loan, vararg months: Pair<String, Any>) = if (loan.metode == HARIAN) mapOf("jumlah_hari" to loan.tenor) else mapOf(*months)

private fun potongan(promo: Promo, nominal: Long) = if (nominal < promo.minimum) 0L else minOf(nominal * promo.persen / 100, promo.maksimal)

/** GET /api/lender/project?type=peluang: the loans open for funding (PENDANAAN) and those fully funded (TERDANAI). */
fun opportunities(s: StubState): Reply {
    val rows = s.offered().map { loan ->
        val terkumpul = s.terkumpul(loan)
        mapOf(
            "loan_id" to loan.loanId, "project_uid" to projectUid(loan), "project_name" to lenderProjectName(loan), "jumlah" to loan.jumlah,
            "jumlah_terkumpul" to terkumpul, "credit_rating" to loan.creditRating, "persen_bunga_efektif_lender" to loan.bunga,
            "metode_pembayaran_name" to loan.metodePembayaranName,
            "status_name" to if (terkumpul < loan.jumlah) "PENDANAAN" else "TERDANAI", "penagihan" to 0
        ) + lenderTerm(loan, "tenor" to loan.tenorName)
    }
    return ok("data" to mapOf("rows" to rows, "total" to rows.size))
}

/** GET /api/lender/project/{loan_id}: one offered loan or one the caller funded (then with its repayment schedule, LenderFundings.kt),
 *  what it still needs and the borrower's record. */
fun projectDetail(s: StubState, a: Account, loanId: String): Reply {
    val own = s.fundings.find { it.lender === a && it.loan.loanId == loanId }
    val loan = own?.loan ?: s.offered().find { it.loanId == loanId } ?: return error("Proyek tidak ditemukan")
    val history = s.loans.filter { it.borrower === loan.borrower && it.disbursedAt != null }
    val terkumpul = s.terkumpul(loan)
    return ok(
        "data" to mapOf(
            "project" to mapOf(
                "loan_id" to loan.loanId, "project_name" to lenderProjectName(loan), "project_uid" to projectUid(loan), "credit_rating" to loan.creditRating,
                "persen_bunga_lender" to loan.bunga, "persen_bunga_efektif_lender" to loan.bunga, "persen_fee_lender" to loan.fee,
                "factor" to loan.factor, "pg_value" to PREMI_ASURANSI, "jumlah" to loan.jumlah,
                "tanggal_berdiri" to loan.borrower.profile["tanggal_berdiri"], "user_type_name" to loan.borrower.userType,
                "metode_pembayaran" to if (loan.metode == HARIAN) HARIAN_LENDER else loan.metode,
                "metode_pembayaran_name" to loan.metodePembayaranName, "status" to loanStatus(loan, terkumpul)
            ) + lenderTerm(loan, "tenor_name" to loan.tenorName, "tenor" to loan.tenor),
            "sisa" to loan.jumlah - terkumpul,
            "total_pendanaan" to terkumpul,
            "statistik" to mapOf(
                "loan_total" to history.size, "loan_lunas" to history.count { state(it) == "selesai" },
                "loan_lancar" to history.count { state(it) == "aktif" && it.daysLate == 0 },
                "loan_tidak_lancar" to history.count { state(it) == "aktif" && it.daysLate > 0 }
            ),
            "tooltip" to mapOf(
                "statistik_pinjaman_lunas" to "Statistik Pinjaman Lunas: pinjaman yang telah dibayar penuh",
                "statistik_pinjaman_lancar" to "Statistik Pinjaman Lancar: pinjaman yang dibayar tepat waktu",
                "statistik_pinjaman_terlambat" to "Statistik Pinjaman Terlambat: pinjaman dengan cicilan yang terlambat"
            ),
            "unpaid" to if (s.carts.any { it.lender === a && it.loan === loan && it.status == 12 }) 1 else 0,
            "jadwal_pengembalian" to own?.let { jadwalPengembalian(it) }
        )
    )
}

/** POST /api/lender/project/{loan_id}: the funding goes into the cart, with the premium when insured. */
fun fund(s: StubState, a: Account, loanId: String, c: Call): Reply {
    val loan = s.offered().find { it.loanId == loanId } ?: return error("Proyek tidak ditemukan")
    val jumlah = c.field("jumlah_pendanaan")?.toLongOrNull() ?: return error("Jumlah pendanaan tidak valid")
    if (c.field("tick_setuju") != "true") return error("Harap menyetujui syarat dan ketentuan")
    if (jumlah < MIN_FUNDING) return error("Pendanaan minimal Rp 100.000")
    if (jumlah > loan.jumlah - s.terkumpul(loan)) return error("Jumlah pendanaan melebihi sisa kebutuhan dana")
    val asuransi = if (c.field("is_asuransi") == "true") (jumlah * PREMI_ASURANSI.toDouble() / 100 * loan.tenor / loan.factor).toLong() else 0L
    s.carts.add(CartItem("CART-${s.carts.size + 1}", a, loan, jumlah, asuransi))
    return ok("message" to "Pendanaan telah ditambahkan")
}

/** DELETE /api/lender/pembayaran/{cart_id}: an unpaid item leaves the cart. */
fun deleteCart(s: StubState, a: Account, cartId: String): Reply {
    val item = s.carts.find { it.cartId == cartId && it.lender === a && it.status == 12 } ?: return error("Tagihan tidak ditemukan", wrapped = true)
    s.carts.remove(item)
    return ok("data" to listOf(1), "message" to "Pendanaan dihapus dari keranjang")
}

/** POST /api/lender/is-valid-promo: the discount for these cart items' total. */
fun checkPromo(s: StubState, a: Account, c: Call): Reply {
    val promo = promos.find { it.code.equals(c.field("promo_code"), ignoreCase = true) } ?: return error("Kode promo tidak valid")
    val nominal = s.carts.filter { it.lender === a && it.status == 12 && it.cartId in c.form["cart_id[]"].orEmpty() }.sumOf { it.jumlah + it.asuransi }
    val potongan = potongan(promo, nominal)
    if (potongan == 0L) return error("Kode promo tidak dapat digunakan untuk transaksi ini")
    return ok("data" to mapOf("potongan" to potongan, "promo_desc" to promo.desc, "promo_id" to promo.promo_id))
}

/** POST /api/lender/pembayaran (VA: the items wait for the transfer, on an invoice, Signing.kt) or /api/lender/bayar-rdl (paid from the balance). */
fun payCart(s: StubState, a: Account, c: Call, rdl: Boolean): Reply {
    val items = c.form["carts"].orEmpty().map { id -> s.carts.find { it.cartId == id && it.lender === a && it.status == 12 } ?: return error("Tagihan tidak ditemukan") }
    if (items.isEmpty()) return error("Silahkan pilih transaksi")
    val promo = promos.find { it.promo_id == c.field("promo_id") }
    val total = items.sumOf { it.jumlah + it.asuransi }.let { it - (promo?.let { p -> potongan(p, it) } ?: 0L) }
    if (c.field("nominal")?.toLongOrNull() != total) return error("Nominal pembayaran tidak sesuai")
    if (rdl) {
        if (total > a.balance) return error("Saldo tidak mencukupi")
        a.balance -= total
        a.activities.add(Activity(now(), "Pembayaran pendanaan", "Funding payment", total, a.balance))
        items.forEach { s.fundings.add(Funding(a, it.loan, it.jumlah, "TERBAYAR", if (it.asuransi > 0) 100 else 0)) }
    } else s.lenderInvoices.add(LenderInvoice(a, items, total))
    items.forEach {
        it.status = if (rdl) 10 else 13
        it.statusName = if (rdl) "TERBAYAR" else "MENUNGGU"
    }
    return ok("message" to "Pembayaran diterima")
}
