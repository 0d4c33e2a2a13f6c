package stubs

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

// Payments: what waits to be paid, the lender's cart and the borrower's instalments (/api/{lender,borrower}/pembayaran).

/** A funding the lender has put in the cart; asuransi is the insurance premium added to it. status 12 = waiting to be
 *  paid (statusName as the app shows it); paying moves it on (Funding.kt). */
class CartItem(val cartId: String, val lender: Account, val loan: Loan, val jumlah: Long, val asuransi: Long = 0) {
    var status: Int = 12
    var statusName: String = "BELUM DIBAYAR"
}

/** GET /api/lender/pembayaran: the lender's cart; waitlist = how many items wait to be paid. */
fun lenderPayments(s: StubState, a: Account): Reply {
    val pembayaran = s.carts.filter { it.lender === a }.map {
        mapOf(
            "cart_id" to it.cartId, "jumlah" to it.jumlah, "asuransi" to it.asuransi, "total" to it.jumlah + it.asuransi, "project_name" to lenderProjectName(it.loan),
            "project_uid" to projectUid(it.loan), "status" to it.status, "status_name" to it.statusName
        )
    }
    return ok("data" to mapOf("pembayaran" to pembayaran, "invoices" to lenderInvoices(s, a), "deposito" to emptyList<Any>(), "waitlist" to pembayaran.count { it["status"] == 12 }))
}

/** A borrower's invoice for the instalments picked (ids as Instalment.id); it waits for the VA transfer for 2 hours. */
class BorrowerInvoice(val invoiceId: String, val borrower: Account, val installmentIds: List<String>, val jumlah: Long, val potongan: Long, val channel: Int) {
    val expiredAt: OffsetDateTime = OffsetDateTime.now().plusHours(2)
}

val INVOICE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")

private fun StubState.unpaidOf(a: Account) = loans.filter { it.borrower === a }.flatMap { schedule(it) }.filter { it.paidAt == null }

/** TERBAYAR once all its instalments are paid, else TUNGGU PEMBAYARAN until it expires, then WAKTU HABIS. */
private fun invoiceStatus(s: StubState, inv: BorrowerInvoice): Pair<Int, String> = when {
    s.unpaidOf(inv.borrower).none { it.id in inv.installmentIds } -> 10 to "TERBAYAR"
    OffsetDateTime.now().isBefore(inv.expiredAt) -> 5 to "TUNGGU PEMBAYARAN"
    else -> 3 to "WAKTU HABIS"
}

/** GET /api/borrower/pembayaran: the unpaid instalments of the borrower's loans (schedule()), those on a waiting invoice
 *  marked TUNGGU PEMBAYARAN; the borrower's invoices, newest first; waitlist = how many instalments. */
fun borrowerPayments(s: StubState, a: Account): Reply {
    val invoices = s.borrowerInvoices.filter { it.borrower === a }
    val waiting = invoices.filter { invoiceStatus(s, it).second == "TUNGGU PEMBAYARAN" }.flatMap { it.installmentIds }
    val pembayaran = s.unpaidOf(a).map {
        val (status, name) = if (it.id in waiting) 5 to "TUNGGU PEMBAYARAN" else 15 to "BELUM BAYAR"
        mapOf(
            "installment_id" to it.id, "loan_id" to it.loan.loanId, "periode" to it.periode, "jumlah" to it.jumlah, "due_date" to it.dueDate.toString(),
            "project_name" to it.loan.projectName, "project_uid" to projectUid(it.loan), "status" to status, "status_name" to name
        )
    }
    val rows = invoices.reversed().map {
        val (status, name) = invoiceStatus(s, it)
        mapOf(
            "invoice_id" to it.invoiceId, "jumlah" to it.jumlah, "potongan" to it.potongan, "total" to it.jumlah - it.potongan,
            "status" to status, "status_name" to name, "expired_at" to it.expiredAt.format(INVOICE_TIME)
        )
    }
    return ok("data" to mapOf("pembayaran" to pembayaran, "invoices" to rows, "waitlist" to pembayaran.size))
}

/** POST /api/borrower/pembayaran (form carts = installment ids, channel_type, potongan): an invoice for the borrower's
 *  unpaid instalments among carts; none of them -> 400. */
fun payInstalments(s: StubState, a: Account, c: Call): Reply {
    val picked = s.unpaidOf(a).filter { it.id in c.form["carts"].orEmpty() }
    if (picked.isEmpty()) return error("Silahkan pilih cicilan yang akan dibayar", wrapped = true)
    val invoice = BorrowerInvoice("INV-${1001 + s.borrowerInvoices.size}", a, picked.map { it.id }, picked.sumOf { it.jumlah },
        c.field("potongan")?.toLongOrNull() ?: 0, c.field("channel_type")?.toIntOrNull() ?: 0)
    s.borrowerInvoices.add(invoice)
    return ok("message" to "Invoice ${invoice.invoiceId} dibuat, silahkan lakukan pembayaran")
}
