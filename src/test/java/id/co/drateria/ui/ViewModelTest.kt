/*
 * Builds a LenderViewModel through ViewModelProvider with the factory from bound(), calls its
 * fetch methods, and checks what reaches its LiveData, status and message, or StubServer.state.
 * Each test gets a new lender account and token from setUp, and the third test swaps the token
 * before fetching.
 */
package id.co.drateria.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.orhanobut.hawk.Hawk
import id.co.drateria.bound
import id.co.drateria.idleUntil
import id.co.drateria.startStub
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

/** The app's Kodein graph → factory → view model → repository → stand-in server, and back into LiveData. */
@RunWith(RobolectricTestRunner::class)
class ViewModelTest {
    /**
     * Rebuilt for every test from a new ViewModelStore, so no LiveData value or status carries
     * over between tests.
     */
    private lateinit var vm: LenderViewModel

    @Before
    fun setUp() {
        // Runs before the setup steps below, which use StubServer.state.
        startStub()
        val lender = StubServer.state.addAccount("LI", "sari@example.com", "Rahasia123", status = 1)
        // The token is stored under "token" in Hawk, the key the third test overwrites.
        Hawk.put("token", StubServer.state.issueToken(lender))
        vm = ViewModelProvider(ViewModelStore(), bound<LenderViewModelFactory>()).get(LenderViewModel::class.java)
    }

    @Test
    fun fetchPostsWhatTheServerComputed() {
        vm.fetchCity("32")
        // The value is posted asynchronously, so an assertion right after the fetch could see
        // null. idleUntil repeats the check until the value is set.
        idleUntil { vm.getCity.value != null }
        assertTrue(vm.getCity.value!!.data.any { it.name == "Kota Bandung" })
    }

    @Test
    fun refusedRequestPostsNullWithStatusAndMessage() {
        vm.fetchDropdown("no_such_list")
        idleUntil { vm.status != "" }
        assertNull(vm.getDropdown.value)
        assertEquals("ERROR", vm.status)
        assertTrue(vm.message.isNotEmpty())
    }

    @Test
    fun unknownTokenSetsUnauthorization() {
        // This token was never issued by StubServer, so the request is refused.
        Hawk.put("token", "expired")
        vm.fetchProvinsi("ID")
        idleUntil { vm.status != "" }
        assertEquals("UNAUTHORIZATION", vm.status)
    }

    @Test
    fun verificationWithoutTaxIdOrLanviraIdIsStillSent() {
        // A single body is reused for every non-null part.
        val t = "x".toRequestBody()
        // The null arguments are the optional parts. The test checks that the request is still
        // sent: "nama" is stored as "x" and "tin" stays unset.
        vm.fetchVerifLender(
            t, t, t, t, t, t, t, t, t, t, t, t, t, t, t, t, t, t, t, t, t, t, t, t, t, t, t, t, t, t, t,
            null, null, null, null, null, t, t, t, t, t, t, t, t, t, null, null, null, t, t, t, t, t, t, t
        )
        idleUntil { vm.postVerifLender.value != null }
        // single() also proves that setUp created exactly one account.
        assertEquals("x", StubServer.state.accounts.single().profile["nama"])
        assertNull(StubServer.state.accounts.single().profile["tin"])
    }
}
