package stubs

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

// The lender's account menu: the referral code and the network registered with it. Bank accounts and the change of
// password are served by BorrowerAccount.kt for both kinds of user.

private val REGISTERED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")

/** GET /api/lender/network: the code (shareable once the lender has funded a loan) and who registered with it. */
fun lenderNetwork(s: StubState, a: Account): Reply = ok(
    "data" to mapOf(
        "ref" to mapOf("referal_code" to a.referalCode, "status" to s.fundings.any { it.lender === a }),
        "ref_list" to s.accounts.filter { it.referrer === a }.map {
            val at = LocalDateTime.parse(it.registeredAt, REGISTERED).atZone(ZoneId.systemDefault())
            mapOf("nama" to (it.profile["nama"] ?: it.email), "trans_date" to at.format(ISO))
        }
    )
)
