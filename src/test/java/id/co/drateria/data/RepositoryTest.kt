/*
 * Calls the app's own Repository, resolved from its Kodein graph, directly against StubServer,
 * without any screen. Each suspend call returns a `Resp`. Some data arrives later in a LiveData,
 * either the repository's `getDownloaded…`/`getRefreshData` or the one held inside a
 * `Resp.Success`, so the tests poll with `idleUntil`. Requests are authorised by the token kept in
 * Hawk, which the tests write directly.
 */
package id.co.drateria.data

import com.orhanobut.hawk.Hawk
import id.co.drateria.bound
import id.co.drateria.data.repository.Repository
import id.co.drateria.data.response.Resp
import id.co.drateria.idleUntil
import id.co.drateria.startStub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.Loan
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private lateinit var repository: Repository

    @Before
    fun setUp() {
        startStub()
        // This is the same Repository instance type the app's screens receive, not one built by
        // the test.
        repository = bound()
    }

    /**
     * Posts a lender registration form in which only the email varies; all the other fields are
     * fixed.
     */
    private fun register(email: String) = runBlocking {
        repository.postFormLender(
            "LI", "3171010101900001", "Budi Santoso", email, "Rahasia123", "1990-01-01", "1", "Belum Menikah",
            "081234567890", "", "", "", "", "", "id", "", "true", ""
        )
    }

    @Test
    fun registerThenLogInSendsTheTokenOnTheNextCall() = runBlocking {
        assertTrue(register("budi@example.com") is Resp.Success)
        val login = repository.postLogin("budi@example.com", "Rahasia123")
        assertTrue(login is Resp.Success)
        // `postLogin` answers Success first, and the login body lands in `getDownloadedLogin` only
        // once the main looper runs.
        idleUntil { repository.getDownloadedLogin().value != null }
        val data = repository.getDownloadedLogin().value!!.data
        // A freshly registered account starts at status 0.
        assertEquals(0, data.customer_data.status)
        assertEquals("LI", data.customer_data.customer_detail.user_type)

        // `refresh` reads its token from Hawk, so storing it first is what lets the returned email
        // prove the token was sent.
        Hawk.put("token", data.token)
        assertTrue(repository.refresh() is Resp.Success)
        idleUntil { repository.getRefreshData().value != null }
        assertEquals("budi@example.com", repository.getRefreshData().value!!.data.customer_data.email)
    }

    @Test
    fun takenEmailAndWrongPasswordAreRefused() = runBlocking {
        register("budi@example.com")
        // The `as` cast makes the test fail with a ClassCastException if a duplicate registration
        // were accepted.
        val again = register("budi@example.com") as Resp.ResponseError
        assertEquals("Email sudah terdaftar", again.errorResponse.message)
        val login = repository.postLogin("budi@example.com", "salah") as Resp.ResponseError
        assertEquals("ERROR", login.errorResponse.status)
    }

    @Test
    fun unknownTokenIsUnauthorized() = runBlocking {
        // A token the server never issued gets the "UNAUTHORIZATION" status.
        Hawk.put("token", "no-such-token")
        val provinces = repository.getProvinsi("ID") as Resp.ResponseError
        assertEquals("UNAUTHORIZATION", provinces.errorResponse.status)
    }

    @Test
    fun provinceThenItsCities() = runBlocking {
        val account = StubServer.state.addAccount("LI", "sari@example.com", "Rahasia123", status = 1)
        // Issuing a token straight from the server state skips the login flow.
        Hawk.put("token", StubServer.state.issueToken(account))
        assertTrue(repository.getProvinsi("ID") is Resp.Success)
        idleUntil { repository.getDownloadedProvinsi().value != null }
        val jabar = repository.getDownloadedProvinsi().value!!.data.first { it.name == "Jawa Barat" }
        // The province's `value` field is the key passed to the city lookup.
        assertTrue(repository.getCity(jabar.value) is Resp.Success)
        idleUntil { repository.getDownloadedCity().value != null }
        assertTrue(repository.getDownloadedCity().value!!.data.any { it.name == "Kota Bandung" })
    }

    @Test
    fun lenderListsOfTwoTabsFetchedTogetherKeepTheirOwnRows() = runBlocking {
        val lender = StubServer.state.addAccount("LI", "sari@example.com", "Rahasia123", status = 1)
        Hawk.put("token", StubServer.state.issueToken(lender))
        StubServer.state.loans.add(Loan("1", StubServer.state.addAccount("BK", "toko@example.com", "x", status = 1), 10_000_000, "Toko 1 - Modal Usaha", 12))
        // As the two Pinjaman tabs do: both answers come before the main thread runs.
        val peluang = repository.getPinjamanLender("peluang") as Resp.Success
        val aktif = repository.getPinjamanLender("aktif") as Resp.Success
        // Only the later request is waited on; the check on peluang then relies on its answer
        // having arrived by then as well.
        idleUntil { aktif.data.value != null }
        // Each `Resp.Success` carries its own LiveData, so the single open loan appears in peluang
        // while aktif stays empty.
        assertEquals(1, peluang.data.value!!.data.rows.size)
        assertTrue(aktif.data.value!!.data.rows.isEmpty())
        // The BPR deposit tabs likewise: the offers, and no placement of the lender's yet.
        val offers = repository.getPendanaanDepositoBpr("peluang") as Resp.Success
        val placements = repository.getPendanaanDepositoBpr("aktif") as Resp.Success
        idleUntil { placements.data.value != null }
        // No deposit offer is seeded here, so these rows come from the server's state after reset.
        assertTrue(offers.data.value!!.data.rows.isNotEmpty())
        assertTrue(placements.data.value!!.data.rows.isEmpty())
    }
}
