package stubs

import java.time.LocalDateTime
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
)

/** A mail the server "sent"; tests and people follow link. */
class Mail(val to: String, val subject: String, val link: String)

/** A loan as far as the platform figures need it: principal still owed and days the oldest instalment is late. */
class Loan(val loanId: String, val borrower: Account, val jumlah: Long) {
    var outstanding: Long = jumlah
    var daysLate: Int = 0
}

/** Everything the server knows. StubServer.reset() replaces it with an empty one. */
class StubState {
    val accounts = mutableListOf<Account>()
    val tokens = mutableMapOf<String, Account>()
    val outbox = mutableListOf<Mail>()
    val verifyCodes = mutableMapOf<String, Account>()
    val resetCodes = mutableMapOf<String, Account>()
    val loans = mutableListOf<Loan>()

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
