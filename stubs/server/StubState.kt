package stubs

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

/**
 * One user. profile holds the registration form as sent (without the password) and later the KYC fields, under
 * the form's own names (nama, no_ktp, nomor_hp, tanggal_lahir, …). status: 0 = e-mail not verified, 2 = must
 * complete KYC, other values as the app reads them.
 */
class Account(
    val customerId: String,
    val userType: String,
    val email: String,
    var password: String,
    val profile: MutableMap<String, String>,
    var status: Int,
    val referalCode: String?,
    val referrer: Account?,
    val registeredAt: String,
    val regType: String = "app",
    var showDepositoMenu: Boolean = false
) {
    /** Lender: available balance of the RDL (top-ups are outside the app: a test seeds it), the auto-lending terms as the
     *  JSON string the app reads (null = off), whether the BPR banner was closed, the BPR registration, bank accounts, the activity ledger. */
    var balance: Long = 0
    var autoLending: String? = null
    var bannerClosed: Boolean = false
    var bprRegistered: Boolean = false
    val banks = mutableListOf<BankAccount>()
    val activities = mutableListOf<Activity>()
    /** Uploaded documents: doc_type -> stored path. */
    val docs = mutableMapOf<String, String>()
}

/** A user's bank account; isRdl marks the lender's RDL, opened by the platform (a test seeds it). */
class BankAccount(val bankId: String, val bankName: String, val nama: String, val nomor: String, var utama: Boolean = false, var repayment: Boolean = false, val isRdl: Boolean = false)

/** One row of a user's activity ledger: nominal = the amount moved, jumlah = the balance after it. */
class Activity(val tanggal: String, val keteranganId: String, val keteranganEn: String, val nominal: Long, val jumlah: Long)

/** A lender's funding of a loan, statusName as the app shows it; repayments: what the loan pays back to this lender. */
/** The states (status_name) of a funding that is over. */
val FINISHED = setOf("LUNAS", "BATAL")

/** asuransi: the insured share of the funding in percent (100 when paid from an insured cart item). */
class Funding(val lender: Account, val loan: Loan, val jumlah: Long, var statusName: String = "AKTIF", val asuransi: Int = 0) {
    val repayments = mutableListOf<Repayment>()
}

class Repayment(val periode: Int, val dueDate: String, val jumlah: Long) {
    var paid = false
}

/** A mail the server "sent"; tests and people follow link. */
class Mail(val to: String, val subject: String, val link: String)

/** A loan as far as the platform figures need it: principal still owed and days the oldest instalment is late. */
class Loan(val loanId: String, val borrower: Account, val jumlah: Long, val projectName: String = "", val tenor: Int = 0, val metode: String = "1") {
    val metodePembayaranName get() = METODE_PEMBAYARAN.getValue(metode)
    /** Periods a year: a loan paid daily (HARIAN) runs tenor days, any other tenor months. */
    val factor get() = if (metode == HARIAN) 360 else 12
    val tenorName get() = "$tenor ${if (metode == HARIAN) "Hari" else "Bulan"}"
    var outstanding: Long = jumlah
    var daysLate: Int = 0

    /** Borrower side: pengajuan, aktif or tolak (selesai follows from the payments); flat rate and admin fee in % p.a.;
     *  disbursedAt starts the schedule; paid: periode -> when that instalment was paid. */
    var status: String = "pengajuan"
    var bunga: Double = 0.0
    var fee: Double = 0.0
    var creditRating: String = ""
    var jaminan: Boolean = false
    /** The invoices or projects of its payors (clients), as the form sent them (loan_afiliasi, one JSON array). */
    var afiliasi: List<Map<*, *>> = emptyList()
    val createdAt: OffsetDateTime = OffsetDateTime.now()
    var disbursedAt: OffsetDateTime? = null
    val paid = mutableMapOf<Int, OffsetDateTime>()
}

/** Everything the server knows. StubServer.reset() replaces it with an empty one. */
class StubState {
    val accounts = mutableListOf<Account>()
    val tokens = mutableMapOf<String, Account>()
    val outbox = mutableListOf<Mail>()
    val verifyCodes = mutableMapOf<String, Account>()
    val resetCodes = mutableMapOf<String, Account>()
    val loans = mutableListOf<Loan>()
    val fundings = mutableListOf<Funding>()
    val carts = mutableListOf<CartItem>()
    val borrowerInvoices = mutableListOf<BorrowerInvoice>()
    val placements = mutableListOf<Placement>()
    val lenderInvoices = mutableListOf<LenderInvoice>()
    val collections = mutableListOf<CollectionNote>()

    fun accountByEmail(email: String?) = accounts.find { it.email.equals(email?.trim(), ignoreCase = true) }

    /** Adds a user as registration does; a test may call it directly (status = 1 for a verified, complete account). */
    fun addAccount(
        userType: String,
        email: String,
        password: String,
        profile: Map<String, String> = emptyMap(),
        status: Int = 0,
        referrer: Account? = null
    ): Account {
        val id = (1001 + accounts.size).toString()
        val nama = profile["nama"] ?: email.substringBefore("@")
        val code = if (userType.startsWith("L")) nama.filter { it.isLetter() }.take(4).uppercase() + id else null
        val account = Account(
            customerId = id,
            userType = userType,
            email = email.trim(),
            password = password,
            profile = profile.toMutableMap(),
            status = status,
            referalCode = code,
            referrer = referrer,
            registeredAt = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        )
        accounts.add(account)
        return account
    }

    fun issueToken(account: Account): String {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = account
        return token
    }

    fun mailVerification(account: Account) {
        val code = UUID.randomUUID().toString().replace("-", "")
        verifyCodes[code] = account
        outbox.add(Mail(account.email, "Verifikasi email", "https://lending-platform.example/api/verifikasi/$code"))
    }

    fun mailPasswordReset(account: Account) {
        val code = UUID.randomUUID().toString().replace("-", "")
        resetCodes[code] = account
        outbox.add(Mail(account.email, "Reset kata sandi", "https://lending-platform.example/api/reset-password/$code"))
    }
}
