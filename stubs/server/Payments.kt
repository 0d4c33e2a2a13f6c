package stubs

// Payments: what waits to be paid, the lender's cart and the borrower's instalments (/api/{lender,borrower}/pembayaran).

/** A funding the lender has put in the cart and not yet paid; asuransi is the insurance premium added to it. */
class CartItem(val cartId: String, val lender: Account, val loan: Loan, val jumlah: Long, val asuransi: Long = 0)

/** GET /api/lender/pembayaran: the lender's cart; waitlist = how many items wait to be paid. */
fun lenderPayments(s: StubState, a: Account): Reply {
    val pembayaran = s.carts.filter { it.lender === a }.map {
        mapOf("cart_id" to it.cartId, "jumlah" to it.jumlah, "asuransi" to it.asuransi, "total" to it.jumlah + it.asuransi, "project_name" to it.loan.projectName)
    }
    return ok("data" to mapOf("pembayaran" to pembayaran, "invoices" to emptyList<Any>(), "deposito" to emptyList<Any>(), "waitlist" to pembayaran.size))
}

/** GET /api/borrower/pembayaran: the unpaid instalments of the borrower's loans (schedule()); waitlist = how many. */
fun borrowerPayments(s: StubState, a: Account): Reply {
    val pembayaran = s.loans.filter { it.borrower === a }.flatMap { schedule(it) }.filter { it.paidAt == null }.map {
        mapOf("installment_id" to it.id, "jumlah" to it.jumlah, "due_date" to it.dueDate.toString(), "project_name" to it.loan.projectName)
    }
    return ok("data" to mapOf("pembayaran" to pembayaran, "invoices" to emptyList<Any>(), "waitlist" to pembayaran.size))
}
