package stubs

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

// Lender's own fundings (Pendanaanku): the history, what a funding detail adds to the project detail (Funding.kt),
// the loan's billing notes, and the lender's activity ledger.

/** A note the platform's collection team wrote on a loan while billing its borrower. */
class CollectionNote(val loan: Loan, val catatan: String, val tanggal: LocalDate)

private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")

private val LEDGER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

/** 1 while the loan is being billed (an instalment is late): the card then offers the collection team's notes. */
fun penagihan(loan: Loan) = if (loan.daysLate > 0) 1 else 0

/** The loan's status code as the funding detail names it: 2 Batal, 3 Pendanaan, 4 Terdanai, 5 Aktif, 6 Lunas, 7 Terlambat. */
fun loanStatus(loan: Loan, terkumpul: Long) = when (state(loan)) {
    "pengajuan" -> if (terkumpul < loan.jumlah) 3 else 4
    "aktif" -> if (loan.daysLate > 0) 7 else 5
    "selesai" -> 6
    else -> 2
}

/** What the loan pays back to this lender, due date order; status 10 paid, 15 not yet. */
fun jadwalPengembalian(f: Funding) = f.repayments.sortedBy { it.dueDate }.map {
    mapOf("periode" to it.periode, "due_date" to it.dueDate, "jumlah" to it.jumlah, "status" to if (it.paid) 10 else 15)
}

/** GET /api/lender/project?type=sejarah: the lender's fundings that are over (FINISHED). */
fun fundingHistory(s: StubState, a: Account): Reply {
    val rows = s.fundings.filter { it.lender === a && it.statusName in FINISHED }.map { f ->
        mapOf(
            "loan_id" to f.loan.loanId, "project_uid" to projectUid(f.loan), "project_name" to lenderProjectName(f.loan),
            "credit_rating" to f.loan.creditRating, "pendanaan" to f.jumlah, "status_name" to f.statusName, "asuransi" to f.asuransi,
            "penagihan" to penagihan(f.loan)
        )
    }
    return ok("data" to mapOf("rows" to rows, "total" to rows.size))
}

/** GET /api/lender/collection/{loan_id}: the billing notes of a loan the lender funded, newest first. */
fun collectionNotes(s: StubState, a: Account, loanId: String): Reply {
    if (s.fundings.none { it.lender === a && it.loan.loanId == loanId }) return error("Pendanaan tidak ditemukan")
    val notes = s.collections.filter { it.loan.loanId == loanId }.sortedByDescending { it.tanggal }
    return ok("data" to notes.map { mapOf("loan_id" to loanId, "catatan" to "<p>${it.catatan}</p>", "tanggal_catatan" to it.tanggal.toString()) })
}

/** GET /api/lender/activity[?page=&pageSize=]: the lender's ledger (funding payments, withdrawals), newest first, one page. */
fun lenderActivity(a: Account, c: Call): Reply {
    val all = a.activities.reversed()
    val size = c.param("pageSize")?.toIntOrNull() ?: all.size.coerceAtLeast(1)
    val page = c.param("page")?.toIntOrNull() ?: 1
    val rows = all.drop((page - 1) * size).take(size).map {
        mapOf(
            "tanggal" to LocalDateTime.parse(it.tanggal, LEDGER_TIME).atZone(ZoneId.systemDefault()).format(ISO),
            "keterangan_id" to it.keteranganId, "keterangan_en" to it.keteranganEn, "nominal" to it.nominal, "jumlah" to it.jumlah
        )
    }
    return ok("data" to mapOf("activities" to mapOf("count" to all.size, "rows" to rows)))
}
