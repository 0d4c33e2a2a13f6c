package stubs

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.time.OffsetDateTime
import java.util.UUID

// Signing: the invoices a lender's VA payment makes (the cart's "Tanda Tangan" tab), each with its funding agreement at
// the e-signature service, and that document's state (/api/lender/doc-status/{doc_token}).

/** The invoice for the cart items a lender pays by VA; it waits for the transfer for 2 hours. docToken names its funding
 *  agreement at the e-signature service; signed: the lender has signed it there (outside the app: a test sets it). */
class LenderInvoice(val lender: Account, val items: List<CartItem>, val total: Long) {
    val expiredAt: OffsetDateTime = OffsetDateTime.now().plusHours(2)
    val docToken: String = UUID.randomUUID().toString().replace("-", "")
    var signed = false
}

/** A JSON null kept in the reply (the server's Gson leaves null values out): the cart tells a document's state by which
 *  of doc_token_pa / doc_path_pa is null. */
@JsonAdapter(KeptNullAdapter::class)
object KeptNull

class KeptNullAdapter : TypeAdapter<KeptNull>() {
    override fun write(out: JsonWriter, value: KeptNull?) {
        out.jsonValue("null")
    }

    override fun read(reader: JsonReader): KeptNull? = null
}

/** invoices[] of GET /api/lender/pembayaran, newest first: doc_path_pa (the signed agreement) stays null until signed. */
fun lenderInvoices(s: StubState, a: Account) = s.lenderInvoices.filter { it.lender === a }.reversed().map {
    mapOf(
        "total" to it.total, "expired_at" to it.expiredAt.format(INVOICE_TIME), "doc_token_pa" to it.docToken,
        "doc_path_pa" to if (it.signed) "perjanjian/${it.docToken}.pdf" else KeptNull
    )
}

/** GET /api/lender/doc-status/{doc_token}: Completed once signed, else the document's address to sign it at. */
fun documentStatus(s: StubState, a: Account, token: String): Reply {
    val invoice = s.lenderInvoices.find { it.lender === a && it.docToken == token } ?: return error("Dokumen tidak ditemukan", wrapped = true)
    return ok(
        "data" to mapOf(
            "data" to mapOf(
                "documentStatus" to if (invoice.signed) "Completed" else "Waiting for signature",
                "urlDocument" to "https://lending-platform.example/doc/${invoice.docToken}"
            )
        )
    )
}
