/*
 * Shows the details of one loan, identified by the "loan_id" string extra of the starting intent,
 * together with its payment schedule. onCreate sets fixed labels, then checks the active network,
 * and only when connected does it create the view model and call getDetailPinjaman. That method
 * requests the data and observes one LiveData. Each result does one of three things: it fills the
 * views under detail_lay and detail_lay2 and passes the schedule list to a horizontal
 * RecyclerView; it shows the verify_detail banner with an error text; or, on an authentication
 * failure, it clears stored session keys and opens login.
 */
package id.co.drateria.ui.borrowerMain.pinjaman

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.hawk.Hawk
import id.co.drateria.R
import id.co.drateria.data.response.detailPinjaman.JadwalPembayaran
import id.co.drateria.ui.borrowerMain.adapter.RecycleViewDetailPinjamanJadPem
import id.co.drateria.ui.borrowerMain.pinjaman.viewModel.PinjamanViewModel
import id.co.drateria.ui.borrowerMain.pinjaman.viewModel.PinjamanViewModelFactory
import id.co.drateria.ui.formater.CurrencyUtil
import id.co.drateria.ui.login.LoginActivity
import java.text.SimpleDateFormat
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Gets its view model factory from the nearest Kodein container. viewModel stays uninitialized
 * while offline, so any use of it must come after the connected branch of onCreate.
 */
class BorrowerDetailPinjamanActivity : AppCompatActivity(), KodeinAware{
    override val kodein: Kodein by closestKodein()
    private val viewModelFactory: PinjamanViewModelFactory by instance()
    private lateinit var viewModel: PinjamanViewModel
    /**
     * Both fields are overwritten by isconnected on each call and hold the last manager and active
     * network it saw.
     */
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null

    /**
     * Evaluated on first access, which happens in onCreate. It is null when the intent has no
     * extras or no such key.
     */
    private val gettedIntentLoanID by lazy {
        intent.extras?.getString("loan_id")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_pinjaman)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // These four sections of the included detail layout are hidden before any data arrives,
        // and nothing in this class makes them visible again.
        findViewById<View>(R.id.detail_lay)
            .findViewById<ConstraintLayout>(R.id.layout_two).visibility = android.view.View.GONE
            findViewById<View>(R.id.detail_lay)
            .findViewById<ConstraintLayout>(R.id.layout_atas).visibility = android.view.View.GONE
            findViewById<View>(R.id.detail_lay)
                .findViewById<ConstraintLayout>(R.id.layout_1).visibility = android.view.View.GONE
            findViewById<View>(R.id.detail_lay)
                .findViewById<ConstraintLayout>(R.id.layout_bawahprogres).visibility = android.view.View.GONE


        // Each lookup starts from the include's root, so it finds the view inside that include
        // even if the same id appears elsewhere in the screen.
        findViewById<View>(R.id.title_pinjaman_detail)
            .findViewById<TextView>(R.id.title).text = "Detail Proyek"
        findViewById<TextView>(R.id.jadwalView).text = "Jadwal Pembayaran"
        findViewById<View>(R.id.detail_lay2)
            .findViewById<TextView>(R.id.viewstatistik).text = "Detail Pembayaran"
        findViewById<View>(R.id.detail_lay2)
            .findViewById<TextView>(R.id.idrviewleft).text = "Batas Waktu Pembayaran Berikutnya"
        findViewById<View>(R.id.detail_lay2)
            .findViewById<TextView>(R.id.viewpinjlunas).text = "Pembayaran Tiap Bulan"
        findViewById<View>(R.id.detail_lay2)
            .findViewById<TextView>(R.id.viewpinjlanc).text = "Jumlah Dana Terbayar"
        findViewById<View>(R.id.detail_lay2)
            .findViewById<TextView>(R.id.viewpinjter).text = "Sisa Pinjaman"

        // Offline, no request is made and the view model is left uninitialized. The banner is the
        // only feedback, and nothing here checks again when the network returns.
        if (isconnected() == true) {
            viewModel = ViewModelProvider(this, viewModelFactory).get(PinjamanViewModel::class.java)
            getDetailPinjaman(gettedIntentLoanID)
        } else {
            findViewById<View>(R.id.verify_detail).setBackgroundColor(Color.parseColor("#e6b414"))
            findViewById<View>(R.id.verify_detail).findViewById<TextView>(R.id.subtitle_text).text = "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet"
            findViewById<View>(R.id.verify_detail).visibility = View.VISIBLE
        }
    }

    /**
     * Precondition: viewModel must be initialized and loanID non-null, since the !! throws a
     * NullPointerException otherwise. The fetch starts before observing, but LiveData still
     * delivers its latest value once the observer becomes active, so an early result is not lost.
     * Each call adds another observer tied to this activity's lifecycle.
     */
    fun getDetailPinjaman(loanID: String?) {
        viewModel.fetchDetailPinjamanSaya(loanID!!)
        viewModel.detailPinjamaSayaLiveData.observe(this, Observer {
            // A null value means the request failed, and viewModel.status and viewModel.message
            // then choose between three outcomes.
            if (it == null) {
               // For status "ERROR" the view model's message is shown as is. Any other failure
               // whose message does not match below shows a fixed text instead.
               if (viewModel.status == "ERROR"){
                    findViewById<View>(R.id.verify_detail).setBackgroundColor(Color.parseColor("#e6b414"))
                    findViewById<View>(R.id.verify_detail).findViewById<TextView>(R.id.subtitle_text).text = viewModel.message
                    findViewById<View>(R.id.verify_detail).visibility = View.VISIBLE
               } else {
                   // This must match the server text exactly. A match clears the stored session
                   // keys and opens login in a cleared task, so Back cannot return to the old
                   // screens.
                   if (viewModel.message == "Please authenticate!"){
                       Hawk.delete("token")
                       Hawk.delete("userType")
                       Hawk.delete("status")
                       val intent = Intent(this, LoginActivity::class.java)
                       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                       startActivity(intent)
                   } else {
                       findViewById<View>(R.id.verify_detail).setBackgroundColor(Color.parseColor("#e6b414"))
                       findViewById<View>(R.id.verify_detail).findViewById<TextView>(R.id.subtitle_text).text = "Internal Server Error"
                       findViewById<View>(R.id.verify_detail).visibility = View.VISIBLE
                   }
               }
            } else {
                // A non-OK status, null data or a null loan leaves the screen unchanged, with no
                // banner and no schedule.
                if (it?.status == "OK"){
                    val data = it.data ?: return@Observer
                    val loan = data.loan

                    if (loan != null) {
                        findViewById<View>(R.id.detail_lay).findViewById<TextView>(R.id.viewnamestat).text = loan.project_name
                        findViewById<View>(R.id.detail_lay).findViewById<TextView>(R.id.valueukm).text = loan.project_uid
                        findViewById<View>(R.id.detail_lay).findViewById<TextView>(R.id.valuekontruksi).text = loan.sektor_ekonomi_name
                        findViewById<View>(R.id.detail_lay).findViewById<TextView>(R.id.valuenomjml).text = loan.jumlah?.let { CurrencyUtil.toRupiah(it) }
                        findViewById<View>(R.id.detail_lay).findViewById<TextView>(R.id.valuesukubunga).text = loan.persen_bunga_borrower.toString()+"% | "+loan.persen_bunga_efektif_borrower.toString()+"%"
                        // Example: "2015-07-20" parses and formats as "20 Jul 2015 ", with the
                        // month name following the default locale. Cutting the first three
                        // characters leaves "Jul 2015 ", keeping the pattern's trailing space. A
                        // value not in yyyy-MM-dd form makes parse throw.
                        var tm = SimpleDateFormat("yyyy-MM-dd")
                        var form = SimpleDateFormat("dd MMM yyyy ")
                        if (loan.tanggal_berdiri != null){
                            var yy = form.format(tm.parse(loan.tanggal_berdiri))
                            // drop the day, keep month and year
                            findViewById<View>(R.id.detail_lay).findViewById<TextView>(R.id.valueberdiripada).text = yy.substring(3, yy.length)
                        } else {
                            findViewById<View>(R.id.detail_lay).findViewById<TextView>(R.id.valueberdiripada).text = ""
                        }


                        findViewById<View>(R.id.detail_lay).findViewById<TextView>(R.id.valuerating).text = loan.credit_rating
                        findViewById<View>(R.id.detail_lay).findViewById<TextView>(R.id.valuetenor).text = loan.tenor
                        findViewById<View>(R.id.detail_lay).findViewById<TextView>(R.id.valuestatakun).text = loan.user_type_name
                        // Capitalizes only the first character and lowercases the rest, so
                        // "TRANSFER BANK" becomes "Transfer bank". A null name leaves the field
                        // empty.
                        findViewById<View>(R.id.detail_lay).findViewById<TextView>(R.id.valuepengdana).text = loan.metode_pembayaran_name?.let {
                            it.take(1).toUpperCase() + it.drop(1).toLowerCase() }
                        var s = loan.metode_pembayaran_name?.take(1)?.toUpperCase() +
                                loan.metode_pembayaran_name?.drop(1)?.toLowerCase()
                        println(s)

                        findViewById<View>(R.id.detail_lay).findViewById<TextView>(R.id.valuebiayaadmin).text = loan.persen_fee_borrower.toString()+"%"
                        // Only 1 and 0 are mapped; any other value leaves whatever text the view
                        // already holds.
                        if (loan.jaminan == 1 ){
                            findViewById<View>(R.id.detail_lay).findViewById<TextView>(R.id.valuejaminan).text = "Ada"
                        } else if (loan.jaminan == 0 ){
                            findViewById<View>(R.id.detail_lay).findViewById<TextView>(R.id.valuejaminan).text = "Tidak Ada"
                        }

                        // Each profile amount falls back to a fixed zero text when null rather
                        // than passing null to the formatter.
                        if (data.profile.l_bayar_perbulan == null) {
                            findViewById<View>(R.id.detail_lay2)
                                .findViewById<TextView>(R.id.valuepinjlunas).text = "IDR 0"
                        } else {
                            findViewById<View>(R.id.detail_lay2)
                                .findViewById<TextView>(R.id.valuepinjlunas).text = data.profile.l_bayar_perbulan?.let { CurrencyUtil.toRupiah(it) }
                        }
                        // The day count is shown as its string form plus a suffix, so 5 gives "5
                        // Hari lagi".
                        if (data.profile.l_hari == null) {
                            findViewById<View>(R.id.detail_lay2)
                                .findViewById<TextView>(R.id.valueakumulasi2).text = "0 Hari Lagi"
                        } else {
                            findViewById<View>(R.id.detail_lay2)
                                .findViewById<TextView>(R.id.valueakumulasi2).text = data.profile.l_hari.toString()+" Hari lagi"
                        }
                        if (data.profile.l_terbayar == null) {
                            findViewById<View>(R.id.detail_lay2)
                                .findViewById<TextView>(R.id.valuepinjlanc).text = "IDR 0"
                        } else {
                            findViewById<View>(R.id.detail_lay2)
                                .findViewById<TextView>(R.id.valuepinjlanc).text = data.profile.l_terbayar?.let { CurrencyUtil.toRupiah(it) }
                        }
                        if (data.profile.l_sisa == null) {
                            findViewById<View>(R.id.detail_lay2)
                                .findViewById<TextView>(R.id.valuepinjter).text = "IDR 0"
                        } else {
                            findViewById<View>(R.id.detail_lay2)
                                .findViewById<TextView>(R.id.valuepinjter).text = data.profile.l_sisa?.let { CurrencyUtil.toRupiah(it) }
                        }


                        // Runs only when loan is non-null, so the schedule stays empty whenever
                        // loan is missing, even if the list itself was sent.
                        recylerjadwalpemb(data.jadwal_pembayaran)
                    }

                } else {
                    return@Observer
                }
            }
        })
    }

    /**
     * Builds a new adapter and layout manager on each call, replacing whatever the list showed.
     * Items scroll horizontally in list order, and setHasFixedSize(false) lets the view's size
     * follow its contents.
     */
    private fun recylerjadwalpemb(jadwalpembayaran: List<JadwalPembayaran>) {
        val adapter = RecycleViewDetailPinjamanJadPem(jadwalpembayaran)
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_detail_pembayaran_list).setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.rv_detail_pembayaran_list).setAdapter(adapter)
        findViewById<RecyclerView>(R.id.rv_detail_pembayaran_list).setHasFixedSize(false)
    }


    /**
     * Returns true only when an active network exists and its state is CONNECTED, so a connecting
     * or absent network counts as offline. It is called once, from onCreate.
     */
    fun isconnected(): Boolean {
        connectivity =
            getSystemService (Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        info = connectivity!!.activeNetworkInfo
        return if (info != null) {
            if (info!!.state == NetworkInfo.State.CONNECTED) {
                true
            } else false
        } else false
    }


}
