/*
 * Robolectric tests of a lender funding a borrower's loan, from the opportunity lists through the
 * project detail, the funding bottom sheet and the cart to each way of paying. Each test logs in a
 * lender, adds a borrower named "Toko 1", and seeds loans and cart items directly into the stub
 * server state. It then opens MainActivity with a "direction" extra that picks the screen. Each
 * later screen is built by hand from the intent the previous one started, read through
 * Robolectric's shadows, so helpers chain: openDetail feeds openSheet, cart feeds payment, and
 * payment's intent feeds pay. Results are checked on screen, in the stub state and in Hawk
 * storage.
 */
package id.co.drateria.ui.lenderMain

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.idleUntil
import id.co.drateria.logIn
import id.co.drateria.startStub
import id.co.drateria.ui.borrowerMain.ProgressActivity
import id.co.drateria.ui.DetailCaraPembayaran
import id.co.drateria.ui.lenderMain.akun.AkunBankActivityLender
import id.co.drateria.ui.lenderMain.keranjang.KeranjangDetailPembayaranActivity
import id.co.drateria.ui.lenderMain.pinjaman.BottomSheetPeluangFragment
import id.co.drateria.ui.lenderMain.pinjaman.LenderDetailProyekLender
import com.ms.square.android.expandabletextview.ExpandableTextView
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.Account
import stubs.BankAccount
import stubs.CartItem
import stubs.HARIAN
import stubs.Loan
import stubs.RDL_BANK_NAME
import stubs.StubServer

/** A lender funds a loan: opportunities, project detail, the funding sheet, the cart and its payment. */
@RunWith(RobolectricTestRunner::class)
class FundingTest {
    private lateinit var lender: Account
    private lateinit var borrower: Account

    @Before
    fun setUp() {
        startStub()
        logIn("LI")
        lender = StubServer.state.accounts.single()
        // The borrower is a second stub account; loans refer to it and cart items to the lender,
        // both by object.
        borrower = StubServer.state.addAccount("BK", "toko@example.com", "Rahasia123", mapOf("nama" to "Toko 1"), status = 1)
        // Drops activities started during login, so each test's nextStartedActivity reads only
        // what its own taps started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
    }

    /** A loan waiting for funding: 10 000 000 over 12 months (or [tenor] days when paid HARIAN) at 12 % p.a., fee 1 %. */
    private fun loan(id: String, jumlah: Long = 10_000_000, tenor: Int = 12, metode: String = "1") = Loan(id, borrower, jumlah, "Modal Usaha", tenor, metode).apply {
        bunga = 12.0
        fee = 1.0
        creditRating = "A"
        // The loan adds itself to state.loans, so creation order sets its index; tests use
        // loans[0] for the first loan made.
        StubServer.state.loans.add(this)
    }

    /**
     * The "direction" extra picks where MainActivity lands: with "pendanaanku" the opportunity and
     * own-funding lists show, with "keranjang_lender" the cart.
     */
    private fun main(direction: String) =
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("direction", direction)).setup().get()

    /** The row views of a list (laid out by hand: the looper's frames are not run). */
    private fun RecyclerView.row(i: Int): View {
        // A fixed 1080 px width and unspecified height make the list lay out its rows, so child i
        // is row i.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, 1080, measuredHeight)
        return getChildAt(i)
    }

    @Test
    fun opportunitiesShowOpenAndFundedLoansWithShareCollected() {
        loan("1")
        loan("2", jumlah = 2_000_000)
        // Loan 1 gets 2 500 000 of its 10 000 000; loan 2 is covered in full by its 2 000 000,
        // which puts it in the funded list.
        StubServer.state.carts.add(CartItem("C-1", lender, StubServer.state.loans[0], 2_500_000))
        StubServer.state.carts.add(CartItem("C-2", lender, StubServer.state.loans[1], 2_000_000))
        val main = main("pendanaanku")
        idleUntil { main.findViewById<RecyclerView>(R.id.rv_peluang_pendanaan)?.adapter != null }
        val open = main.findViewById<RecyclerView>(R.id.rv_peluang_pendanaan)
        val funded = main.findViewById<RecyclerView>(R.id.rv_peluang_pendanaan_terdanai)
        assertEquals(1, open.adapter!!.itemCount)
        assertEquals(1, funded.adapter!!.itemCount)
        val card = open.row(0)
        // 2 500 000 / 10 000 000 = 25.0 %.
        assertEquals("25.0%", card.findViewById<TextView>(R.id.persentase_bar).text)
        assertEquals("PRJ-1 | Toko 1", card.findViewById<TextView>(R.id.invoice_code).text)
        assertEquals("Modal Usaha", card.findViewById<TextView>(R.id.nama_project).text)
        assertEquals("12.0% p.a", card.findViewById<TextView>(R.id.suku_bunga).text)
        // A fully funded card's detail button is disabled, so only open loans lead to the detail
        // screen.
        assertFalse(funded.row(0).findViewById<View>(R.id.btn_detail).isEnabled)
    }

    /** Opportunities tab → the open card's "detail" → the project detail, once loaded. */
    private fun openDetail(): LenderDetailProyekLender {
        val main = main("pendanaanku")
        idleUntil { main.findViewById<RecyclerView>(R.id.rv_peluang_pendanaan)?.adapter != null }
        main.findViewById<RecyclerView>(R.id.rv_peluang_pendanaan).row(0).findViewById<View>(R.id.btn_detail).performClick()
        // Robolectric records the started detail activity without launching it, so it is built
        // from the captured intent.
        val detail = Robolectric.buildActivity(LenderDetailProyekLender::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The remaining amount fills once the server answers, marking the screen as loaded.
        idleUntil { detail.findViewById<TextView>(R.id.sisa_dana).text.isNotEmpty() }
        return detail
    }

    @Test
    fun projectDetailShowsTermsRemainingNeedStatisticsAndFactsheet() {
        loan("1")
        // A second, active loan of the same borrower, disbursed ten days ago, supplies the
        // statistics: one loan in total and one current.
        Loan("0", borrower, 5_000_000, "Lama", 6).apply { status = "aktif"; disbursedAt = java.time.OffsetDateTime.now().minusDays(10); StubServer.state.loans.add(this) }
        // Another lender's 4 000 000 on loan 1 leaves 10 000 000 − 4 000 000 = 6 000 000 to fund,
        // 40 % collected.
        StubServer.state.carts.add(CartItem("C-1", StubServer.state.addAccount("LI", "lain@example.com", "x", status = 1), StubServer.state.loans[0], 4_000_000))
        val detail = openDetail()
        assertEquals("A", detail.findViewById<TextView>(R.id.rating).text)
        assertEquals("12.0% p.a", detail.findViewById<TextView>(R.id.suku_bunga).text)
        assertEquals("1.0% p.a", detail.findViewById<TextView>(R.id.fee).text)
        assertEquals("12 Bulan", detail.findViewById<TextView>(R.id.tenor).text)
        assertEquals("IDR 6.000.000", detail.findViewById<TextView>(R.id.sisa_dana).text)
        assertEquals("dari IDR 10.000.000", detail.findViewById<TextView>(R.id.dari_dana).text)
        assertEquals("40.0%", detail.findViewById<TextView>(R.id.persentase_bar).text)
        assertEquals(40, detail.findViewById<ProgressBar>(R.id.progressBar).progress)
        val profile = detail.findViewById<View>(R.id.lay_profile)
        assertEquals("1 buah", profile.findViewById<TextView>(R.id.total_pinjaman).text)
        assertEquals("1 buah", profile.findViewById<TextView>(R.id.pinjaman_lancar).text)
        profile.findViewById<View>(R.id.info).performClick()
        // The looper is drained so the tooltip popup has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val tooltip = shadowOf(detail.application).latestPopupWindow.contentView as TextView
        assertTrue(tooltip.text.startsWith("Statistik Pinjaman Lunas"))
        profile.findViewById<View>(R.id.factsheet).performClick()
        // The factsheet link ends with the loan's id, 1.
        assertEquals("https://lender.example/admin/login/factsheet/1", shadowOf(detail).nextStartedActivity.dataString)
    }

    /** Detail → "Danai" → the funding sheet. */
    private fun openSheet(): BottomSheetPeluangFragment {
        val detail = openDetail()
        detail.findViewById<View>(R.id.lay_profile).findViewById<View>(R.id.btn_pendanaan).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the looper runs the transaction, the sheet is found by its fragment tag.
        return detail.supportFragmentManager.findFragmentByTag("BottomSheetPeluang") as BottomSheetPeluangFragment
    }

    @Test
    fun fundingSheetCalculatesLiveAndAddsTheFundingToTheCart() {
        // More still to fund than an Int holds.
        loan("1", jumlah = 3_000_000_000)
        // 3 000 000 000 is above Int.MAX_VALUE (2 147 483 647); the sheet must still open and
        // calculate.
        val sheet = openSheet()
        val v = sheet.requireView()
        v.findViewById<EditText>(R.id.textboxDanain).setText("1000000")
        v.findViewById<CheckBox>(R.id.checkboxasuransi).isChecked = true
        assertEquals("IDR 1.000.000", v.findViewById<TextView>(R.id.pendanaanvalue).text)
        // Interest is 12 % of 1 000 000 over 12 months, 120 000; the admin fee is 1 % of principal
        // plus interest, 1 % of 1 120 000 = 11 200; insurance is 1.5 % of 1 000 000 = 15 000.
        assertEquals("IDR 120.000", v.findViewById<TextView>(R.id.bungavalue).text)
        assertEquals("IDR 11.200", v.findViewById<TextView>(R.id.biayaadminvalue).text)
        assertEquals("IDR 15.000", v.findViewById<TextView>(R.id.asuransivalue).text)
        // To pay is principal plus insurance, 1 015 000; to receive is principal plus interest
        // less fee, 1 000 000 + 120 000 − 11 200 = 1 108 800.
        assertEquals("IDR 1.015.000", v.findViewById<TextView>(R.id.totalvalue).text)
        assertEquals("IDR 1.108.800", v.findViewById<TextView>(R.id.totaldapatvalue).text)
        v.findViewById<CheckBox>(R.id.checkboxsk).isChecked = true
        v.findViewById<View>(R.id.btn_danai).performClick()
        // The started ProgressActivity is awaited before the dialog, the Hawk count and the cart
        // are checked.
        idleUntil { shadowOf(sheet.requireActivity()).peekNextStartedActivity() != null }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(1, Hawk.get<Int>("cartItem"))
        val item = StubServer.state.carts.single()
        // The cart item keeps principal and premium apart: 1 000 000 and 15 000.
        assertEquals(1_000_000L to 15_000L, item.jumlah to item.asuransi)
        val progress = shadowOf(sheet.requireActivity()).nextStartedActivity
        assertEquals(ProgressActivity::class.java.name, progress.component!!.className)
        assertEquals("pendanaanku", progress.getStringExtra("direction"))
    }

    @Test
    fun loanInDaysIsOfferedAndCalculatedInDays() {
        // With metode HARIAN, the tenor of 30 counts days, not months.
        loan("1", tenor = 30, metode = HARIAN)
        val main = main("pendanaanku")
        idleUntil { main.findViewById<RecyclerView>(R.id.rv_peluang_pendanaan)?.adapter != null }
        // Named as the loan form sends it, the purpose alone: the card puts the borrower's name above it.
        val card = main.findViewById<RecyclerView>(R.id.rv_peluang_pendanaan).row(0)
        assertEquals("30 Hari | Harian", card.findViewById<TextView>(R.id.tenor).text)
        assertEquals("PRJ-1 | Toko 1", card.findViewById<TextView>(R.id.invoice_code).text)
        assertEquals("Modal Usaha", card.findViewById<TextView>(R.id.nama_project).text)
        val v = openSheet().requireView()
        v.findViewById<EditText>(R.id.textboxDanain).setText("1000000")
        v.findViewById<CheckBox>(R.id.checkboxasuransi).isChecked = true
        // 1 000 000 at 12 % p.a. for 30 of 360 days; the premium (1.5 % p.a.) likewise, on the sheet and in the cart.
        assertEquals("IDR 10.000", v.findViewById<TextView>(R.id.bungavalue).text)
        assertEquals("IDR 1.250", v.findViewById<TextView>(R.id.asuransivalue).text)
        v.findViewById<CheckBox>(R.id.checkboxsk).isChecked = true
        v.findViewById<View>(R.id.btn_danai).performClick()
        idleUntil { StubServer.state.carts.isNotEmpty() }
        // The cart stores the prorated premium, not the yearly 15 000.
        assertEquals(1_250L, StubServer.state.carts.single().asuransi)
        val cart = main("keranjang_lender")
        idleUntil { cart.findViewById<RecyclerView>(R.id.rv_detail_pembayaran)?.adapter?.itemCount == 1 }
        // In the cart row, the purpose appears in the tanggal view.
        assertEquals("Modal Usaha", cart.findViewById<RecyclerView>(R.id.rv_detail_pembayaran).row(0).findViewById<TextView>(R.id.tanggal).text)
    }

    @Test
    fun fundingBelowTheMinimumIsRefused() {
        loan("1")
        val v = openSheet().requireView()
        // 50 000 is under the 100 000 minimum; the alert fills only after a wait, and the cart
        // stays empty.
        v.findViewById<EditText>(R.id.textboxDanain).setText("50000")
        v.findViewById<CheckBox>(R.id.checkboxsk).isChecked = true
        v.findViewById<View>(R.id.btn_danai).performClick()
        val alert = v.findViewById<View>(R.id.alert_pendanaan_lender).findViewById<TextView>(R.id.alert_text)
        idleUntil { alert.text.isNotEmpty() }
        assertEquals("Pendanaan minimal Rp 100.000", alert.text)
        assertTrue(StubServer.state.carts.isEmpty())
    }

    /** Cart tab with two unpaid fundings (the second insured); its list once loaded. */
    private fun cart(): Pair<MainActivity, RecyclerView> {
        val loan = loan("1")
        // C-1 is insured with a 15 000 premium and C-2 is not; both fund the same loan.
        StubServer.state.carts.add(CartItem("C-1", lender, loan, 1_000_000, 15_000))
        StubServer.state.carts.add(CartItem("C-2", lender, loan, 500_000))
        val main = main("keranjang_lender")
        // Both rows showing means the server's cart has loaded.
        idleUntil { main.findViewById<RecyclerView>(R.id.rv_detail_pembayaran)?.adapter?.itemCount == 2 }
        return main to main.findViewById(R.id.rv_detail_pembayaran)
    }

    @Test
    fun cartSelectsItemsAndChecksOutWithARepaymentAccount() {
        // The account is flagged for repayment; without one, checkout leads to bank accounts
        // instead, as the next test shows.
        lender.banks.add(BankAccount("014", "BCA", "Budi Santoso", "1234567890", utama = true, repayment = true))
        val (main, list) = cart()
        val checkout = main.findViewById<View>(R.id.btn_checkout)
        // Checkout stays disabled until a row is selected.
        assertFalse(checkout.isEnabled)
        list.row(0).findViewById<View>(R.id.onclick).performClick()
        assertTrue(checkout.isEnabled)
        checkout.performClick()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val pay = shadowOf(main).nextStartedActivity
        assertEquals(KeranjangDetailPembayaranActivity::class.java.name, pay.component!!.className)
        // The selected total is principal plus premium, 1 000 000 + 15 000 = 1 015 000, passed
        // with its cart id.
        assertEquals(arrayListOf(1_015_000), pay.getIntegerArrayListExtra("arraytotal"))
        assertEquals(arrayListOf("C-1"), pay.getStringArrayListExtra("arraycardID"))
    }

    @Test
    fun checkoutWithoutARepaymentAccountLeadsToBankAccounts() {
        val (main, list) = cart()
        // The lender has no bank account here, so checkout shows a dialog whose OK button opens
        // the bank-account screen.
        list.row(1).findViewById<View>(R.id.onclick).performClick()
        main.findViewById<View>(R.id.btn_checkout).performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_ok) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).performClick()
        assertEquals(AkunBankActivityLender::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun deletingACartItemRemovesItOnTheServer() {
        val (main, list) = cart()
        list.row(0).findViewById<View>(R.id.delete).performClick()
        // Deleting asks for confirmation; after "Ya" the item leaves the stub cart and a screen
        // with the "hapus_pembayaran" direction starts.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ya).performClick()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(listOf("C-2"), StubServer.state.carts.map { it.cartId })
        assertEquals("hapus_pembayaran", shadowOf(main).nextStartedActivity.getStringExtra("direction"))
    }

    /** Dashboard first (it stores the RDL flag and balance), then cart → select the insured item → checkout → payment. */
    private fun payment(): Intent {
        lender.banks.add(BankAccount("014", "BCA", "Budi Santoso", "1234567890", utama = true, repayment = true))
        // A plain dashboard runs first so Hawk holds "hasrdl", and also "ewallet" when the flag is
        // true; the wait covers both cases.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { Hawk.contains("hasrdl") && (Hawk.get<Boolean>("hasrdl") == false || Hawk.contains("ewallet")) }
        val (main, list) = cart()
        list.row(0).findViewById<View>(R.id.onclick).performClick()
        main.findViewById<View>(R.id.btn_checkout).performClick()
        // Waits for the payment screen's intent, which is the one returned for pay.
        idleUntil { shadowOf(main).peekNextStartedActivity()?.component?.className == KeranjangDetailPembayaranActivity::class.java.name }
        return shadowOf(main).nextStartedActivity
    }

    /**
     * Builds the payment screen from that intent; the same intent can build it more than once.
     */
    private fun pay(intent: Intent) = Robolectric.buildActivity(KeranjangDetailPembayaranActivity::class.java, intent).setup().get()

    @Test
    fun payByVaWithAPromoCodeOpensThePaymentInstructions() {
        val pay = pay(payment())
        // Without an RDL account there is no e-wallet to top up: no "Cara Pembayaran".
        assertFalse(pay.findViewById<View>(R.id.btn_cara).isShown)
        val info = pay.findViewById<TextView>(R.id.info_kode_promo)
        // An unknown code shows the info line; the discount is checked only after the valid code.
        pay.findViewById<EditText>(R.id.kode_promo).setText("SALAH")
        pay.findViewById<View>(R.id.btn_apply).performClick()
        idleUntil { info.visibility == View.VISIBLE }
        pay.findViewById<EditText>(R.id.kode_promo).setText("DANAIN10")
        pay.findViewById<View>(R.id.btn_apply).performClick()
        idleUntil { pay.findViewById<TextView>(R.id.potongan).text == "IDR 50.000" }
        // DANAIN10 takes 50 000 off: 1 015 000 − 50 000 = 965 000.
        assertEquals("IDR 965.000", pay.findViewById<TextView>(R.id.total_bayar).text)
        pay.findViewById<View>(R.id.radio_bca).performClick()
        pay.findViewById<View>(R.id.btn_bayar).performClick()
        idleUntil { shadowOf(pay).peekNextStartedActivity() != null }
        val next = shadowOf(pay).nextStartedActivity
        assertEquals(DetailCaraPembayaran::class.java.name, next.component!!.className)
        assertEquals(965_000, next.getIntExtra("total", 0))
        assertEquals(3, next.getIntExtra("bank", 0))
        // Paying by virtual account marks the cart item "MENUNGGU" and records one invoice for the
        // discounted total.
        assertEquals("MENUNGGU", StubServer.state.carts.first().statusName)
        assertEquals(965_000L, StubServer.state.lenderInvoices.single().total)
        val cara = Robolectric.buildActivity(DetailCaraPembayaran::class.java, next).setup().get()
        // The instructions show the amount before the discount and the discounted total side by
        // side.
        assertEquals("IDR 1.015.000", cara.findViewById<TextView>(R.id.jumlah_pendanaan).text)
        assertEquals("IDR 965.000", cara.findViewById<TextView>(R.id.total_bayar).text)
    }

    @Test
    fun aRefusedCodeAfterAValidOneDropsTheDiscount() {
        val pay = pay(payment())
        pay.findViewById<EditText>(R.id.kode_promo).setText("DANAIN10")
        pay.findViewById<View>(R.id.btn_apply).performClick()
        idleUntil { pay.findViewById<TextView>(R.id.potongan).text == "IDR 50.000" }
        pay.findViewById<EditText>(R.id.kode_promo).setText("SALAH")
        pay.findViewById<View>(R.id.btn_apply).performClick()
        idleUntil { pay.findViewById<TextView>(R.id.info_kode_promo).visibility == View.VISIBLE }
        // A refused code after a valid one puts the total back to 1 015 000, and the invoice
        // follows it.
        assertEquals("IDR 1.015.000", pay.findViewById<TextView>(R.id.total_bayar).text)
        pay.findViewById<View>(R.id.radio_bca).performClick()
        pay.findViewById<View>(R.id.btn_bayar).performClick()
        idleUntil { shadowOf(pay).peekNextStartedActivity() != null }
        assertEquals(1_015_000L, StubServer.state.lenderInvoices.single().total)
    }

    @Test
    fun payFromAnotherBankNamesTheBankAndTheWholeVaNumber() {
        val pay = pay(payment())
        pay.findViewById<View>(R.id.radio_lain).performClick()
        pay.findViewById<View>(R.id.btn_bayar).performClick()
        idleUntil { shadowOf(pay).peekNextStartedActivity() != null }
        val cara = Robolectric.buildActivity(DetailCaraPembayaran::class.java, shadowOf(pay).nextStartedActivity).setup().get()
        // the number is hidden here, and its heading with it
        assertFalse(cara.findViewById<View>(R.id.title_va).isShown)
        // The ATM and the mobile-banking steps must each contain all three strings; the failing
        // text is the assertion message.
        for (steps in listOf(R.id.atm, R.id.mbanking).map { cara.findViewById<View>(R.id.bank_lain).findViewById<ExpandableTextView>(it).text.toString() })
            assertTrue(steps, listOf("CIMB Niaga", "022", "Virtual Account 3589 0812 3456 7890").all { it in steps })
    }

    @Test
    fun payFromTheRdlBalanceMovesTheBalanceOnlyWhenItSuffices() {
        // With an RDL account, the wait in payment also covers the stored balance; 500 000 is less
        // than the 1 015 000 to pay.
        lender.banks.add(BankAccount("009", RDL_BANK_NAME, "Budi Santoso", "9881234567", isRdl = true))
        lender.balance = 500_000
        val intent = payment()
        val short = pay(intent)
        // Shortfall 1 015 000 − 500 000 = 515 000, and paying is disabled.
        assertEquals("kekurangan sejumlah IDR 515.000", short.findViewById<TextView>(R.id.txt_warning_dana).text)
        assertFalse(short.findViewById<View>(R.id.btn_bayar).isEnabled)
        lender.balance = 2_000_000
        // Both the server balance and the stored "ewallet" value are raised before a second screen
        // is built from the same intent.
        Hawk.put("ewallet", 2_000_000L)
        val pay = pay(intent)
        pay.findViewById<View>(R.id.btn_bayar).performClick()
        idleUntil { shadowOf(pay).peekNextStartedActivity() != null }
        assertEquals("beranda", shadowOf(pay).nextStartedActivity.getStringExtra("direction"))
        // 2 000 000 − 1 015 000 leaves 985 000; the recorded funding holds only the 1 000 000
        // principal.
        assertEquals(985_000L, lender.balance)
        assertEquals(listOf(1_000_000L), StubServer.state.fundings.map { it.jumlah })
        // Pendanaanku lists the funding paid from the insured cart item as insured in full.
        val own = main("pendanaanku")
        // The own-funding list is on the second of the two tabs, selected once both exist.
        idleUntil { own.findViewById<TabLayout>(R.id.tabs)?.tabCount == 2 }
        own.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        idleUntil { own.findViewById<RecyclerView>(R.id.rv_pendanaan_list)?.adapter?.itemCount == 1 }
        assertEquals("Asuransi Penuh", own.findViewById<RecyclerView>(R.id.rv_pendanaan_list).row(0).findViewById<TextView>(R.id.asuransi).text)
    }
}
