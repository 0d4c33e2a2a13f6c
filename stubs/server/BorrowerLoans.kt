package stubs

import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

// Borrower: dashboard, my loans (filtered by state), loan detail with its payment schedule, activity history.

private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")

/** Loan state -> the status code and name the app shows; the list disables the detail button for 0 and 2. */
private val LOAN_STATUS = mapOf("pengajuan" to (0 to "PENGAJUAN"), "aktif" to (1 to "AKTIF"), "tolak" to (2 to "DITOLAK"), "selesai" to (3 to "SELESAI"))

private val USER_TYPE_NAME = mapOf("BI" to "UKM Individu", "BU" to "UKM Badan Usaha", "BK" to "UKM Badan Usaha")

/** One instalment a period (a month, a day for HARIAN): the principal split evenly (the last takes the rest) plus flat interest. */
class Instalment(val loan: Loan, val periode: Int, val dueDate: LocalDate, val jumlah: Long) {
    val id get() = "${loan.loanId}-$periode"
    val paidAt get() = loan.paid[periode]
}

fun schedule(loan: Loan): List<Instalment> {
    val start = loan.disbursedAt?.toLocalDate() ?: return emptyList()
    val pokok = loan.jumlah / loan.tenor
    val bunga = Math.round(loan.jumlah * loan.bunga / 100 / loan.factor)
    return (1..loan.tenor).map { k ->
        Instalment(loan, k, if (loan.metode == HARIAN) start.plusDays(k.toLong()) else start.plusMonths(k.toLong()), (if (k == loan.tenor) loan.jumlah - pokok * (loan.tenor - 1) else pokok) + bunga)
    }
}

/** aktif turns selesai once every instalment is paid. */
fun state(loan: Loan) = if (loan.status == "aktif" && schedule(loan).all { it.paidAt != null }) "selesai" else loan.status

/** The effective rate (% p.a.) that discounts the schedule back to the amount lent. */
private fun efektif(loan: Loan): Double {
    val plan = schedule(loan).ifEmpty { return loan.bunga }
    var lo = 0.0
    var hi = 1.0
    repeat(60) {
        val i = (lo + hi) / 2
        if (plan.sumOf { it.jumlah / Math.pow(1 + i, it.periode.toDouble()) } > loan.jumlah) lo = i else hi = i
    }
    return Math.round(lo * loan.factor * 10000) / 100.0
}

private fun StubState.loansOf(a: Account) = loans.filter { it.borrower === a }

private fun unpaid(loan: Loan) = schedule(loan).filter { it.paidAt == null }

fun projectUid(loan: Loan) = "PRJ-${loan.loanId}"

/** A loan's name as the lender's screens read it, "<the borrower's nama> - <project name>"; a name that the loan form
 *  already sent with the borrower's nama in front (its Project Financing title) gets it once. The borrower's own answers send the name as sent. */
fun lenderProjectName(loan: Loan) = loan.borrower.profile["nama"].let { "$it - ${loan.projectName.removePrefix("$it - ")}" }

private fun metodeName(loan: Loan) = loan.metodePembayaranName.uppercase()

/** GET /api/borrower/dashboard */
fun borrowerDashboard(s: StubState, a: Account): Reply {
    val own = s.loansOf(a)
    val today = LocalDate.now()
    val installments = own.filter { state(it) == "aktif" }.flatMap { loan ->
        val plan = schedule(loan)
        plan.filter { it.paidAt == null }.map {
            mapOf(
                "installment_id" to it.id, "loan_id" to loan.loanId, "periode" to it.periode, "due_date" to it.dueDate.toString(),
                "sisa_waktu" to ChronoUnit.DAYS.between(today, it.dueDate), "jumlah" to it.jumlah,
                "pembayaran" to plan.filter { p -> p.paidAt != null }.sumOf { p -> p.jumlah }, "sisa_pinjaman" to unpaid(loan).sumOf { p -> p.jumlah },
                "project_uid" to projectUid(loan), "project_name" to loan.projectName, "credit_rating" to loan.creditRating,
                "persen_bunga_efektif_borrower" to efektif(loan), "tenor" to loan.tenor, "nama_metode_pembayaran" to metodeName(loan),
                "status" to 15, "status_name" to "Belum Bayar"
            )
        }
    }.sortedBy { it["due_date"] as String }
    return ok(
        "data" to mapOf(
            "customer" to mapOf(
                "customer_id" to a.customerId,
                "email" to a.email,
                "status" to a.status,
                "customer_detail" to mapOf("nama" to a.profile["nama"], "user_type" to a.userType)
            ),
            "profile" to mapOf(
                "loan_aktif" to own.count { state(it) == "aktif" },
                "loan_pengajuan" to own.count { state(it) == "pengajuan" },
                "total" to own.filter { it.disbursedAt != null }.sumOf { it.jumlah },
                "l_bayar" to own.sumOf { loan -> schedule(loan).filter { it.paidAt != null }.sumOf { it.jumlah } },
                "l_sisa" to own.sumOf { loan -> unpaid(loan).sumOf { it.jumlah } }
            ),
            "installments" to installments
        )
    )
}

/** GET /api/borrower/project?type=semua|aktif|pengajuan|tolak|selesai: the borrower's loans in that state, newest first. */
fun borrowerLoans(s: StubState, a: Account, c: Call): Reply {
    val type = c.param("type") ?: "semua"
    val rows = s.loansOf(a).filter { type == "semua" || state(it) == type }.reversed().map { loan ->
        val next = unpaid(loan).firstOrNull()
        val (code, name) = LOAN_STATUS.getValue(state(loan))
        mapOf(
            "loan_id" to loan.loanId, "created_at" to loan.createdAt.format(ISO), "project_name" to loan.projectName,
            "project_uid" to projectUid(loan), "jumlah" to loan.jumlah, "credit_rating" to loan.creditRating,
            "persen_bunga_efektif_borrower" to efektif(loan), "tenor" to loan.tenorName, "nama_metode_pembayaran" to metodeName(loan),
            "pembayaran_selanjutnya" to next?.jumlah, "due_date" to next?.dueDate?.toString(), "status" to code, "status_name" to name
        )
    }
    return ok("data" to mapOf("rows" to rows, "total" to rows.size))
}

/** GET /api/borrower/project/{loan_id}: one of the borrower's loans with its schedule (status 10 paid, 15 not yet). */
fun borrowerLoan(s: StubState, a: Account, loanId: String): Reply {
    val loan = s.loansOf(a).find { it.loanId == loanId } ?: return error("Pinjaman tidak ditemukan")
    val plan = schedule(loan)
    val next = plan.firstOrNull { it.paidAt == null }
    val sektor = RefData.dropdowns["sektor_ekonomi"]?.find { it.value == a.profile["sektor_ekonomi"] }
    return ok(
        "data" to mapOf(
            "loan" to mapOf(
                "loan_id" to loan.loanId, "project_name" to loan.projectName, "project_uid" to projectUid(loan),
                "sektor_ekonomi_name" to sektor?.name, "jumlah" to loan.jumlah, "persen_bunga_borrower" to loan.bunga,
                "persen_bunga_efektif_borrower" to efektif(loan), "tanggal_berdiri" to a.profile["tanggal_berdiri"],
                "credit_rating" to loan.creditRating, "tenor" to loan.tenorName, "user_type_name" to (USER_TYPE_NAME[a.userType] ?: a.userType),
                "metode_pembayaran_name" to metodeName(loan), "persen_fee_borrower" to loan.fee, "jaminan" to if (loan.jaminan) 1 else 0
            ),
            "profile" to mapOf(
                "l_bayar_perbulan" to next?.jumlah,
                "l_hari" to next?.let { ChronoUnit.DAYS.between(LocalDate.now(), it.dueDate) },
                "l_terbayar" to plan.filter { it.paidAt != null }.sumOf { it.jumlah },
                "l_sisa" to plan.filter { it.paidAt == null }.sumOf { it.jumlah }
            ),
            "jadwal_pembayaran" to plan.map {
                mapOf("periode" to it.periode, "due_date" to it.dueDate.toString(), "jumlah" to it.jumlah, "status" to if (it.paidAt != null) 10 else 15)
            }
        )
    )
}

/** GET /api/borrower/activity: disbursements and paid instalments, newest first; jumlah = what is still owed after each. */
fun borrowerActivity(s: StubState, a: Account): Reply {
    class Event(val at: OffsetDateTime, val id: String, val en: String, val nominal: Long, val change: Long)
    val events = s.loansOf(a).flatMap { loan ->
        val plan = schedule(loan)
        val disbursed = loan.disbursedAt?.let { listOf(Event(it, "Pencairan pinjaman ${loan.projectName}", "Loan disbursement ${loan.projectName}", loan.jumlah, plan.sumOf { p -> p.jumlah })) }
        disbursed.orEmpty() + plan.mapNotNull { p ->
            p.paidAt?.let { Event(it, "Pembayaran cicilan ke-${p.periode} ${loan.projectName}", "Instalment ${p.periode} paid ${loan.projectName}", p.jumlah, -p.jumlah) }
        }
    }.sortedBy { it.at }
    var owed = 0L
    val rows = events.map { e ->
        owed += e.change
        mapOf("tanggal" to e.at.format(ISO), "keterangan_id" to e.id, "keterangan_en" to e.en, "nominal" to e.nominal, "jumlah" to owed)
    }.reversed()
    return ok("data" to mapOf("activities" to mapOf("count" to rows.size, "rows" to rows)))
}
