package stubs

import com.google.gson.Gson
import java.io.File
import java.util.UUID

// BPR deposits (joining is updateReg, LenderVerification.kt): the deposit dashboard, the offers of stubs/data/deposito.json,
// the lender's placements, one offer's detail and placing a deposit (a payment order whose page opens in the browser).

/** The smallest placement the BPRs take (the app checks the same figure). */
const val MIN_DEPOSITO = 8_000_000L

/** A deposit offer of stubs/data/deposito.json, under the names the app reads. */
class Offer(
    val deposito_bpr_id: String, val deposito_uid: String, val nama: String, val tenor: Int, val suku_bunga: Double,
    val kota: String, val provinsi: String, val tanggal_berdiri: String, val periode_laporan: String,
    val asset: Long, val kewajiban: Long, val ekuitas: Long, val l2ratio: Double
)

/** A lender's placement in an offer; status as the app reads it: 0 under review, 2 refused, 5 running, 6 matured,
 *  10 paid out; noBilyet: the e-bilyet number the BPR issues once it runs. */
class Placement(val id: String, val lender: Account, val offer: Offer, val nominal: Long, val catatan: String, var status: Int = 0) {
    var noBilyet: String? = null
}

/** The offers of stubs/data/deposito.json. */
val depositoOffers: List<Offer> by lazy {
    File(System.getProperty("stub.data", "stubs/data"), "deposito.json").reader().use { Gson().fromJson(it, Array<Offer>::class.java).toList() }
}

/** The interest a placement earns after the 20 % tax, as the detail screen's calculator shows it. */
private fun bungaBersih(p: Placement): Long {
    val bunga = p.nominal * p.offer.suku_bunga / 100
    return bunga.toLong() - (20 * bunga / 100).toLong()
}

/** GET /api/lender/bpr/dashboard: running deposits and the interest earned on the matured ones. */
fun bprDashboard(s: StubState, a: Account): Reply {
    val own = s.placements.filter { it.lender === a }
    return ok(
        "data" to mapOf(
            "dashboard" to mapOf(
                "t_deposito_berjalan" to own.filter { it.status == 5 }.sumOf { it.nominal },
                "t_total_bunga_didapat" to own.filter { it.status == 6 || it.status == 10 }.sumOf { bungaBersih(it) }
            )
        )
    )
}

/** GET /api/lender/bpr/deposito[?type=aktif|peluang]: aktif = the lender's placements, otherwise the offers. */
fun depositos(s: StubState, a: Account, c: Call): Reply {
    val rows = if (c.param("type") == "aktif") s.placements.filter { it.lender === a }.map {
        mapOf(
            "deposito_bpr_id" to it.offer.deposito_bpr_id, "deposito_uid" to it.offer.deposito_uid, "nama" to it.offer.nama,
            "nominal" to it.nominal, "tenor" to it.offer.tenor, "suku_bunga" to it.offer.suku_bunga, "no_bilyet" to it.noBilyet,
            "status" to it.status
        )
    } else depositoOffers
    return ok("data" to mapOf("rows" to rows, "total" to rows.size))
}

/** GET /api/lender/bpr/deposito/{deposito_bpr_id} */
fun deposito(id: String): Reply {
    val offer = depositoOffers.find { it.deposito_bpr_id == id } ?: return error("Deposito tidak ditemukan")
    return ok("data" to mapOf("deposito" to offer))
}

/** POST /api/xendit/pembayaran/{deposito_bpr_id}: records the placement and answers the page where it is paid. */
fun placeDeposito(s: StubState, a: Account, id: String, c: Call): Reply {
    val offer = depositoOffers.find { it.deposito_bpr_id == id } ?: return error("Deposito tidak ditemukan", wrapped = true)
    val nominal = c.field("nominal")?.toLongOrNull() ?: 0L
    if (c.field("tick_syarat") != "true" || c.field("tick_setuju") != "true") return error("Syarat dan ketentuan harus disetujui", wrapped = true)
    if (nominal < MIN_DEPOSITO) return error("Jumlah Pendanaan Minimal 8.000.000", wrapped = true)
    val placement = Placement(UUID.randomUUID().toString().replace("-", ""), a, offer, nominal, c.field("catatan") ?: "")
    s.placements.add(placement)
    return ok("message" to "Silakan lakukan pembayaran", "data" to mapOf("url" to "https://lending-platform.example/xendit/invoice/${placement.id}"))
}
