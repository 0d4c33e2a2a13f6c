package stubs

import com.google.gson.Gson
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

// Lender: dashboard and balances, active fundings, bank accounts as the e-wallet reads them, withdrawal, auto-lending,
// the BPR banner and registration, and the registration service's three validations.

/** The RDL is a BNI account; the e-wallet looks it up by this name. */
const val RDL_BANK_NAME = "Bank Negara Indonesia 1946"

/** A transfer from the RDL to a main account at another bank costs this much (the app shows the same figure). */
const val WITHDRAWAL_FEE = 6500L

private fun now() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

private fun Account.hasRdl() = banks.any { it.isRdl }

/** True when the main account is at the RDL's bank, so a withdrawal needs no interbank transfer. */
private fun Account.mainAtRdlBank() = banks.any { it.utama && banks.any { r -> r.isRdl && r.bankName == it.bankName } }

private fun StubState.fundingsOf(a: Account) = fundings.filter { it.lender === a }

private fun balances(a: Account) = mapOf(
    "rdl_balance" to a.balance,
    "available_balance" to a.balance,
    "reserve_balance" to 0L,
    "reserve_detail" to emptyList<Any>()
)

/** GET /api/lender/dashboard: the figures over the lender's fundings; without an RDL the balance comes with it. */
fun lenderDashboard(s: StubState, a: Account): Reply {
    val own = s.fundingsOf(a)
    val aktif = own.filter { it.statusName == "AKTIF" }
    val unpaid = aktif.flatMap { f -> f.repayments.filter { !it.paid }.map { f to it } }.sortedBy { it.second.dueDate }
    val pengembalian = unpaid.map { (f, r) ->
        mapOf(
            "due_date" to r.dueDate, "jumlah" to r.jumlah, "periode" to r.periode, "pendanaan_id" to f.loan.loanId,
            "project_name" to lenderProjectName(f.loan), "tenor" to f.loan.tenor, "status" to 0, "status_name" to "BELUM DIBAYAR",
            "metode_pembayaran_name" to f.loan.metodePembayaranName
        )
    }
    return ok(
        "data" to mapOf(
            "customer" to mapOf(
                "customer_id" to a.customerId,
                "email" to a.email,
                "status" to a.status,
                "show_deposito_menu" to (a.showDepositoMenu && !a.bannerClosed),
                "customer_detail" to mapOf(
                    "nama" to a.profile["nama"],
                    "nomor_hp" to a.profile["nomor_hp"],
                    "lanvira_id" to a.profile["lanvira_id"],
                    "auto_lending" to a.autoLending,
                    "balance" to unpaid.sumOf { it.second.jumlah }
                )
            ),
            "dashboard" to mapOf(
                "total" to own.sumOf { it.jumlah },
                "disalurkan" to aktif.sumOf { it.jumlah },
                "proses" to own.filter { it.statusName != "AKTIF" && it.statusName !in FINISHED }.sumOf { it.jumlah },
                "terlambat" to aktif.filter { it.loan.daysLate > 0 }.sumOf { it.jumlah },
                "total_macet" to aktif.filter { it.loan.daysLate > 90 }.sumOf { it.jumlah },
                "total_bunga" to own.sumOf { f -> f.repayments.filter { it.paid }.sumOf { it.jumlah } } ,
                "total_bonus" to 0L,
                "net_return" to 0
            ),
            "pengembalian" to pengembalian,
            "jumlah_pengembalian" to pengembalian.size,
            "has_rdl" to a.hasRdl(),
            "cust_balance" to if (a.hasRdl()) null else balances(a)
        )
    )
}

/** GET /api/lender/rdl-balance */
fun rdlBalance(a: Account): Reply = ok("data" to balances(a))

/** GET /api/lender/project?type=aktif: the lender's fundings that are not over (paid, active, late). */
fun activeFundings(s: StubState, a: Account): Reply {
    val rows = s.fundingsOf(a).filter { it.statusName !in FINISHED }.map { f ->
        mapOf(
            "loan_id" to f.loan.loanId, "project_uid" to projectUid(f.loan), "project_name" to lenderProjectName(f.loan),
            "jumlah" to f.loan.jumlah, "jumlah_terkumpul" to s.fundings.filter { it.loan === f.loan }.sumOf { it.jumlah },
            "credit_rating" to f.loan.creditRating, "pendanaan" to f.jumlah, "status_name" to f.statusName, "asuransi" to f.asuransi,
            "metode_pembayaran_name" to f.loan.metodePembayaranName, "penagihan" to penagihan(f.loan)
        ) + lenderTerm(f.loan, "tenor" to f.loan.tenor.toString())
    }
    return ok("data" to mapOf("rows" to rows, "total" to rows.size))
}

/** GET /api/{for_user}/bankaccount */
fun bankAccounts(a: Account): Reply = ok(
    "data" to mapOf(
        "bank" to a.banks.map {
            mapOf(
                "bank" to mapOf("bank_name" to it.bankName), "bank_id" to it.bankId, "nama_pemilik_rekening" to it.nama,
                "nomor_rekening" to it.nomor, "is_bank_utama" to if (it.utama) 1 else 0,
                "is_repayment" to if (it.repayment) 1 else 0, "is_rdl" to if (it.isRdl) 1 else 0
            )
        }
    )
)

/** GET /api/{for_user}/bankaccount/check-rdl: true when a withdrawal to the main account is free (same bank as the RDL). */
fun checkRdl(a: Account): Reply = ok("data" to a.mainAtRdlBank())

/** POST …/lender-withdrawal: jumlah is what reaches the main account; the fee comes on top. */
fun withdraw(a: Account, c: Call): Reply {
    val jumlah = c.field("jumlah")?.toLongOrNull() ?: return error("Jumlah penarikan tidak valid")
    if (c.field("customer_id") != a.customerId) return error("Customer tidak sesuai")
    val debit = jumlah + if (a.mainAtRdlBank()) 0 else WITHDRAWAL_FEE
    if (jumlah <= 0 || debit > a.balance) return error("Saldo tidak mencukupi")
    a.balance -= debit
    a.activities.add(Activity(now(), "Penarikan dana", "Withdrawal", debit, a.balance))
    return ok("message" to "Penarikan dana sedang diproses")
}

/** POST /api/lender/autolending, JSON {"autolending":{…}} or {"autolending":null}. */
fun autoLending(a: Account, c: Call): Reply {
    val terms = Gson().fromJson(String(c.body), Map::class.java)?.get("autolending") as Map<*, *>?
    a.autoLending = terms?.let {
        Gson().toJson(
            mapOf(
                "nominal_pinjaman" to (it["nominal_pinjaman"] as Number).toLong(), "tenure" to (it["tenure"] as Number).toInt(),
                "credit_rate" to it["credit_rate"], "bunga" to (it["bunga"] as Number).toInt(), "created_at" to it["created_at"]
            )
        )
    }
    return ok("message" to if (terms == null) "Autolending dinonaktifkan" else "Autolending disimpan")
}

/** POST /api/lender/banner: the lender closed the BPR banner; the dashboard no longer offers it. */
fun closeBanner(a: Account): Reply {
    a.bannerClosed = true
    return ok("message" to "OK")
}

/** POST /api/lender/register-bpr: the lender is registered with the BPR partner, which signs them in with a token. */
fun registerBpr(s: StubState, a: Account): Reply {
    if (a.bprRegistered) return error("Anda sudah terdaftar")
    a.bprRegistered = true
    return ok("data" to mapOf("token" to s.issueToken(a)), "message" to "Pendaftaran berhasil")
}

/** The registration service's validations: the e-mail / phone / NIK is free unless a BPR-registered user holds it. */
fun bprValidation(s: StubState, c: Call, field: String): Reply {
    val value = c.field(field)
    val taken = s.accounts.any { it.bprRegistered && (if (field == "email") it.email else it.profile[field]) == value }
    if (value.isNullOrEmpty() || taken) return error("$field tidak dapat digunakan")
    return Reply(200, mapOf("code" to "00", "status" to 200, "error" to false, "message" to "$field dapat digunakan"))
}
