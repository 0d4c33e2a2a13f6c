// A small working replacement for the app's lending server (https://lending-platform.example/api/…) and its
// registration service (https://registration-service.example/registration/…), for the tests and the start
// command. It runs in the same JVM on the JDK's HttpsServer: the build maps both host names to the address in
// system property "stub.ip" (jdk.net.hosts.file) and makes the key store server.p12 in "test.tls.dir", which the
// JVM trusts. State is kept in memory (StubState); reference lists come from the JSON files in "stub.data"
// (RefData). Every answer is computed from the requests before it and those files.
package stubs

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/** One request, as the handlers see it. form holds the url-encoded body (repeated names keep every value). */
class Call(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val form: Map<String, List<String>>,
    val token: String?,
    val body: ByteArray
) {
    fun field(name: String): String? = form[name]?.firstOrNull()
    fun param(name: String): String? = query[name]
}

/** One part of a multipart/form-data body: its name, the file name if it is a file, and its content. */
class Part(val name: String, val filename: String?, val content: ByteArray)

/** Splits a multipart body at the boundary its first line names. */
fun parts(body: ByteArray): List<Part> {
    val text = String(body, Charsets.ISO_8859_1)
    val boundary = text.substringBefore("\r\n")
    if (!boundary.startsWith("--")) return emptyList()
    return text.split(boundary).drop(1).filter { !it.startsWith("--") }.map { raw ->
        val head = raw.removePrefix("\r\n").substringBefore("\r\n\r\n")
        val disposition = head.lines().first { it.startsWith("Content-Disposition", ignoreCase = true) }
        val name = Regex("name=\"([^\"]*)\"").find(disposition)!!.groupValues[1]
        val filename = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
        Part(name, filename, raw.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
    }
}

/** One answer: the HTTP code and an object Gson serializes. */
class Reply(val code: Int, val body: Any)

fun ok(vararg pairs: Pair<String, Any?>, code: Int = 200) = Reply(code, mapOf("status" to "OK", *pairs))

/** 400 {"status":"ERROR","message":…}; pass wrapped = true for the calls whose client drops the first and last character. */
fun error(message: String, wrapped: Boolean = false) =
    Reply(400, mapOf("status" to "ERROR", "message" to if (wrapped) "[$message]" else message))

fun unauthorized() = Reply(401, mapOf("status" to "UNAUTHORIZATION", "message" to "Please authenticate!"))

/** Runs block with the account the request's token belongs to, or answers 401. */
fun StubState.withAccount(c: Call, block: (Account) -> Reply): Reply =
    c.token?.let { tokens[it] }?.let(block) ?: unauthorized()

object StubServer {
    private var server: HttpsServer? = null
    private val gson = Gson()

    /** Everything the server knows; tests may read it or seed it (see StubState) after reset(). */
    @Volatile
    var state = StubState()
        private set

    @Synchronized
    fun start() {
        if (server != null) return
        val dir = File(System.getProperty("test.tls.dir"))
        val ks = KeyStore.getInstance("PKCS12")
        FileInputStream(File(dir, "server.p12")).use { ks.load(it, "changeit".toCharArray()) }
        val kmf = KeyManagerFactory.getInstance("SunX509")
        kmf.init(ks, "changeit".toCharArray())
        val ssl = SSLContext.getInstance("TLS")
        ssl.init(kmf.keyManagers, null, null)
        val s = HttpsServer.create(InetSocketAddress(System.getProperty("stub.ip", "127.0.0.1"), 443), 0)
        s.httpsConfigurator = HttpsConfigurator(ssl)
        s.createContext("/") { ex -> exchange(ex) }
        s.start()
        server = s
    }

    @Synchronized
    fun reset() {
        state = StubState()
    }

    private fun route(s: StubState, c: Call): Reply {
        val p = c.path
        return when {
            c.method == "POST" && p == "/api/masuk" -> login(s, c)
            c.method == "POST" && p == "/api/daftar/lender" -> register(s, c, lender = true)
            c.method == "POST" && p == "/api/daftar/borrower" -> register(s, c, lender = false)
            c.method == "GET" && p == "/api/refresh" -> refresh(s, c)
            c.method == "GET" && p == "/api/resend-verification" -> resendVerification(s, c)
            c.method == "GET" && p.startsWith("/api/verifikasi/") -> verifyEmail(s, p.removePrefix("/api/verifikasi/"))
            c.method == "POST" && p == "/api/lupa-password" -> forgetPassword(s, c)
            c.method == "GET" && p == "/api/utils/landing-data" -> landingData(s)
            c.method == "GET" && p == "/api/utils/dropdown-prov" -> s.withAccount(c) { provinces(c) }
            c.method == "GET" && p == "/api/utils/dropdown-city" -> s.withAccount(c) { cities(c) }
            c.method == "GET" && p == "/api/utils/dropdown-kecamatan" -> s.withAccount(c) { districts(c) }
            c.method == "GET" && p == "/api/utils/dropdown-kelurahan" -> s.withAccount(c) { villages(c) }
            c.method == "GET" && p == "/api/utils/dropdown" -> s.withAccount(c) { dropdown(c) }
            c.method == "GET" && p == "/api/lender/dashboard" -> s.withAccount(c) { lenderDashboard(s, it) }
            c.method == "GET" && p == "/api/lender/rdl-balance" -> s.withAccount(c) { rdlBalance(it) }
            c.method == "GET" && p == "/api/lender/project" && c.param("type") == "aktif" -> s.withAccount(c) { activeFundings(s, it) }
            c.method == "GET" && p == "/api/lender/project" && c.param("type") == "sejarah" -> s.withAccount(c) { fundingHistory(s, it) }
            c.method == "GET" && p.startsWith("/api/lender/collection/") -> s.withAccount(c) { collectionNotes(s, it, p.removePrefix("/api/lender/collection/")) }
            c.method == "GET" && p == "/api/lender/activity" -> s.withAccount(c) { lenderActivity(it, c) }
            c.method == "POST" && p == "/api/lender/banner" -> s.withAccount(c) { closeBanner(it) }
            c.method == "POST" && p == "/api/lender/register-bpr" -> s.withAccount(c) { registerBpr(s, it) }
            c.method == "GET" && p.matches(Regex("/api/(lender|borrower)/bankaccount")) -> s.withAccount(c) { bankAccounts(it) }
            c.method == "GET" && p.matches(Regex("/api/(lender|borrower)/bankaccount/check-rdl")) -> s.withAccount(c) { checkRdl(it) }
            c.method == "POST" && p == "/api/admkom/3rdparty/instamoney/lender-withdrawal" -> s.withAccount(c) { withdraw(it, c) }
            c.method == "POST" && p == "/api/lender/autolending" -> s.withAccount(c) { autoLending(it, c) }
            c.method == "POST" && p == "/registration/validation-email" -> bprValidation(s, c, "email")
            c.method == "POST" && p == "/registration/validation-notelp" -> bprValidation(s, c, "nomor_hp")
            c.method == "POST" && p == "/registration/validation-nik" -> bprValidation(s, c, "no_ktp")
            c.method == "GET" && p == "/api/borrower/dashboard" -> s.withAccount(c) { borrowerDashboard(s, it) }
            c.method == "GET" && p == "/api/borrower/project" -> s.withAccount(c) { borrowerLoans(s, it, c) }
            c.method == "GET" && p.startsWith("/api/borrower/project/") -> s.withAccount(c) { borrowerLoan(s, it, p.removePrefix("/api/borrower/project/")) }
            c.method == "GET" && p == "/api/borrower/activity" -> s.withAccount(c) { borrowerActivity(s, it) }
            c.method == "GET" && p == "/api/lender/pembayaran" -> s.withAccount(c) { lenderPayments(s, it) }
            c.method == "GET" && p == "/api/lender/project" && c.param("type") == "peluang" -> s.withAccount(c) { opportunities(s) }
            c.method == "GET" && p.startsWith("/api/lender/project/") -> s.withAccount(c) { projectDetail(s, it, p.removePrefix("/api/lender/project/")) }
            c.method == "POST" && p.startsWith("/api/lender/project/") -> s.withAccount(c) { fund(s, it, p.removePrefix("/api/lender/project/"), c) }
            c.method == "DELETE" && p.startsWith("/api/lender/pembayaran/") -> s.withAccount(c) { deleteCart(s, it, p.removePrefix("/api/lender/pembayaran/")) }
            c.method == "POST" && p == "/api/lender/is-valid-promo" -> s.withAccount(c) { checkPromo(s, it, c) }
            c.method == "POST" && (p == "/api/lender/pembayaran" || p == "/api/lender/bayar-rdl") -> s.withAccount(c) { payCart(s, it, c, rdl = p.endsWith("bayar-rdl")) }
            c.method == "GET" && p.startsWith("/api/lender/doc-status/") -> s.withAccount(c) { documentStatus(s, it, p.removePrefix("/api/lender/doc-status/")) }
            c.method == "GET" && p == "/api/borrower/pembayaran" -> s.withAccount(c) { borrowerPayments(s, it) }
            c.method == "POST" && p == "/api/borrower/pembayaran" -> s.withAccount(c) { payInstalments(s, it, c) }
            c.method == "POST" && p.matches(Regex("/api/(lender|borrower)/bankaccount")) -> s.withAccount(c) { addBankAccount(it, c) }
            c.method == "POST" && p.matches(Regex("/api/(lender|borrower)/bankaccount/[^/]+/[^/]+")) -> s.withAccount(c) { editBankAccount(it, c, p.split("/")[4], p.split("/")[5]) }
            c.method == "DELETE" && p.matches(Regex("/api/(lender|borrower)/bankaccount/[^/]+/[^/]+")) -> s.withAccount(c) { deleteBankAccount(it, p.split("/")[4], p.split("/")[5]) }
            c.method == "POST" && p == "/api/borrower/ubah-password" -> s.withAccount(c) { changePassword(it, c) }
            c.method == "POST" && p == "/api/borrower/ajukanproject" -> s.withAccount(c) { applyForLoan(s, it, c) }
            c.method == "GET" && p == "/api/lender/network" -> s.withAccount(c) { lenderNetwork(s, it) }
            c.method == "GET" && p == "/api/lender/setting" -> s.withAccount(c) { lenderSetting(it) }
            c.method == "POST" && p == "/api/lender/setting" -> s.withAccount(c) { submitLenderVerification(it, c) }
            c.method == "POST" && p == "/api/lender/update-reg" -> s.withAccount(c) { updateReg(it) }
            c.method == "GET" && p == "/api/borrower/setting" -> s.withAccount(c) { borrowerSetting(it) }
            c.method == "POST" && p == "/api/borrower/setting" -> s.withAccount(c) { verifyBorrower(it, c) }
            c.method == "GET" && p == "/api/lender/bpr/dashboard" -> s.withAccount(c) { bprDashboard(s, it) }
            c.method == "GET" && p == "/api/lender/bpr/deposito" -> s.withAccount(c) { depositos(s, it, c) }
            c.method == "GET" && p.startsWith("/api/lender/bpr/deposito/") -> s.withAccount(c) { deposito(p.removePrefix("/api/lender/bpr/deposito/")) }
            c.method == "POST" && p.startsWith("/api/xendit/pembayaran/") -> s.withAccount(c) { placeDeposito(s, it, p.removePrefix("/api/xendit/pembayaran/"), c) }
            else -> Reply(404, mapOf("status" to "ERROR", "message" to "${c.method} $p is not served"))
        }
    }

    private fun exchange(ex: HttpExchange) {
        val reply = try {
            val call = read(ex)
            synchronized(this) { route(state, call) }
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500, mapOf("status" to "ERROR", "message" to e.toString()))
        }
        val bytes = gson.toJson(reply.body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(reply.code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun read(ex: HttpExchange): Call {
        val body = ex.requestBody.use { it.readBytes() }
        val isForm = ex.requestHeaders.getFirst("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true
        return Call(
            method = ex.requestMethod,
            path = ex.requestURI.path,
            query = pairs(ex.requestURI.rawQuery).associate { it.first to it.second },
            form = if (isForm) pairs(String(body)).groupBy({ it.first }, { it.second }) else emptyMap(),
            token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()?.ifEmpty { null },
            body = body
        )
    }

    private fun pairs(raw: String?): List<Pair<String, String>> =
        (raw ?: "").split("&").filter { it.isNotEmpty() }.map {
            val i = it.indexOf('=')
            val name = if (i < 0) it else it.substring(0, i)
            val value = if (i < 0) "" else it.substring(i + 1)
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
}
