/*
 * Shows the details of one funded loan for a lender. The loan id comes from the launching intent,
 * the view model fetches the detail, and a LiveData observer fills in the project header, borrower
 * profile, loan statistics, status label and repayment schedule list. onCreate first checks
 * connectivity. Only when a network is connected does it create the view model and start
 * getDetail; otherwise it shows a warning banner and nothing is fetched. Failures that arrive
 * through the observer appear in the same banner, except an authentication failure, which clears
 * stored session values and sends the user to LoginActivity.
 */
package id.co.drateria.ui.lenderMain.pendanaan

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.hawk.Hawk

import id.co.drateria.R
import id.co.drateria.data.response.detailPendanaankuLender.JadwalPengembalian
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.formater.CurrencyUtil
import id.co.drateria.ui.lenderMain.adapter.RecycleviewJatuhTempo
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_detail_pendanaanku_lender.*

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Dependencies come from the closest Kodein container, and the view model factory is resolved from
 * it on first use.
 */
class LenderDetailPendanaankuActivity : AppCompatActivity(), KodeinAware {
    override val kodein: Kodein by closestKodein()
    private val viewModelFactory : LenderViewModelFactory by instance<LenderViewModelFactory>()
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    var asuransi = 0
    var sisa = 0
    private lateinit var viewModel: LenderViewModel
    /**
     * Read once, on first access, from the "loan_id" string extra. It is null when the extra is
     * absent, and onCreate then throws at the non-null assertion.
     */
    private val gettedIntentLoanID : String? by lazy { intent.extras?.getString("loan_id") }
    var valuedanain = "0"
    private val dialog: LoadingDialog by lazy { LoadingDialog(this) }
    /**
     * The toolbar's up arrow (android.R.id.home) is handled as a back press, and every other item
     * goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_pendanaanku_lender)

        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)

        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // viewModel is lateinit and is assigned only here, so getDetail must not run unless this
        // branch was taken.
        if (isconnected()) {
            viewModel = ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)
            getDetail(gettedIntentLoanID!!)
        } else {
            this.verify_detail_proyek.setBackgroundColor(Color.parseColor("#e6b414"))
            this.verify_detail_proyek.findViewById<TextView>(R.id.subtitle_text).text = "Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet"
            this.verify_detail_proyek.visibility = View.VISIBLE
        }
    }

    /**
     * Starts the fetch and then observes the result. The observer is bound to this activity's
     * lifecycle, so it runs again whenever the LiveData emits. A null value means the request
     * failed, and viewModel.status and viewModel.message say why. A non-null value is rendered
     * only when its status is "OK" and its data is present.
     */
    private fun getDetail(loanID: String) {
        viewModel.fetchDetailPendanaankuLender(loanID)
        viewModel.getDetailPendanaankuLender.observe(this, Observer {
            if (it == null) {
                dialog.dismiss()
                if (viewModel.status == "ERROR") {
                    dialog.dismiss()
                    this.verify_detail_proyek.setBackgroundColor(Color.parseColor("#e6b414"))
                    this.verify_detail_proyek.findViewById<TextView>(R.id.subtitle_text).text = viewModel.message
                    this.verify_detail_proyek.visibility = View.VISIBLE
                } else if (viewModel.message == "Please authenticate!") {
                    dialog.dismiss()
                    Hawk.delete("token")
                    Hawk.delete("userType")
                    Hawk.delete("status")
                    val intent = Intent(this, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                } else {
                    dialog.dismiss()
                    this.verify_detail_proyek.setBackgroundColor(Color.parseColor("#e6b414"))
                    this.verify_detail_proyek.findViewById<TextView>(R.id.subtitle_text).text = "Internal Server Error"
                    this.verify_detail_proyek.visibility = View.VISIBLE
                }
            } else {
                dialog.dismiss()
                if (it.status=="OK") {
                    dialog.dismiss()
                    val data = it.data ?: return@Observer

                    // The project name is "<ukm> - <project title>"
                    val split = data.project.project_name?.split(" - ".toRegex(), 2)?.toTypedArray()
                    // Splitting with a limit of 2 keeps later separators in the title, so "A - B -
                    // C" gives ukm "A" and title "B - C". A name without the separator yields one
                    // element, so the uid is shown alone and the whole name becomes the title.
                    if (split!!.size>=2) {
                        val ukm = split[0]
                        val judul = split[1]
                        this.text_ukm.text = data.project.project_uid + " | " +ukm
                        this.text_nama_proyek.text = judul
                    } else {
                        val ukm = split[0]
                        this.text_ukm.text = data.project.project_uid
                        this.text_nama_proyek.text = ukm
                    }

                    this.rating.text = data.project.credit_rating
                    this.suku_bunga.text = data.project.persen_bunga_efektif_lender.toString() + "% p.a"
                    this.fee.text = data.project.persen_fee_lender.toString() + "% p.a"

                    // When no tenor name is given, the day count is shown instead. For example, 90
                    // days and a payment method named M give "90 Hari | M".
                    if (data.project.tenor_name == null){
                        this.tenor.text =data.project.jumlah_hari.toString() + " Hari | "+ data.project.metode_pembayaran_name
                    }else{
                        this.tenor.text = data.project.tenor_name + " | "+ data.project.metode_pembayaran_name
                    }

                    // tanggal_berdiri is expected in yyyy-MM-dd form, and the formatted month name
                    // follows the device's default locale.
                    val dateParser = SimpleDateFormat("yyyy-MM-dd")
                    val dateFormatter = SimpleDateFormat("dd MMM yyyy ")
                    if (data.project.tanggal_berdiri.isNullOrEmpty()){
                        this.lay_profile.findViewById<TextView>(R.id.berdiri).text = "Januari 1970"
                    }else{
                        val date = dateParser.parse(data.project.tanggal_berdiri)
                        val dateString = dateFormatter.format(date)
                        // Cutting the first three characters drops the day and its space, so
                        // "2015-04-07" formats to "07 Apr 2015 " and is shown as "Apr 2015 ". An
                        // empty or missing date shows a fixed text instead.
                        this.lay_profile.findViewById<TextView>(R.id.berdiri).text = dateString.substring(3, dateString.length)
                    }


                    this.lay_profile.findViewById<TextView>(R.id.tipe).text = data.project.user_type_name
                    this.lay_profile.findViewById<TextView>(R.id.total_pinjaman).text = data.statistik.loan_total.toString()+" buah"
                    this.lay_profile.findViewById<TextView>(R.id.pinjaman_lunas).text = data.statistik.loan_lunas.toString()+" buah"
                    this.lay_profile.findViewById<TextView>(R.id.pinjaman_lancar).text = data.statistik.loan_lancar.toString()+" buah"
                    this.lay_profile.findViewById<TextView>(R.id.pinjaman_terlambat).text = data.statistik.loan_tidak_lancar.toString()+" buah"

                    // Status codes 0 to 10 map to fixed labels, and any other value leaves the
                    // status view with its current text.
                    when(data.project.status){
                        0 -> this.findViewById<TextView>(R.id.status).text = "Diulas"
                        1 -> this.findViewById<TextView>(R.id.status).text = "Disetujui"
                        2 -> this.findViewById<TextView>(R.id.status).text = "Batal"
                        3 -> this.findViewById<TextView>(R.id.status).text = "Pendanaan"
                        4 -> this.findViewById<TextView>(R.id.status).text = "Terdanai"
                        5 -> this.findViewById<TextView>(R.id.status).text = "Aktif"
                        6 -> this.findViewById<TextView>(R.id.status).text = "Lunas"
                        7 -> this.findViewById<TextView>(R.id.status).text = "Terlambat"
                        8 -> this.findViewById<TextView>(R.id.status).text = "Restruktur"
                        9 -> this.findViewById<TextView>(R.id.status).text = "Tunggu Pembayaran"
                        10 -> this.findViewById<TextView>(R.id.status).text = "Dipilih"
                    }

                    // Each of the three tooltip texts gets a bold prefix of fixed length (21, 22
                    // and 25 characters), and they are joined into one three-line text, lunas
                    // first. If a text is shorter than its prefix, setSpan throws.
                    val tool_lunas = SpannableStringBuilder(data.tooltip.statistik_pinjaman_lunas)
                    val tool_lancar = SpannableStringBuilder(data.tooltip.statistik_pinjaman_lancar)
                    tool_lancar.setSpan(StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    val tool_terlambat = SpannableStringBuilder(data.tooltip.statistik_pinjaman_terlambat)
                    tool_terlambat.setSpan(StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    tool_lunas.setSpan(StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    tool_lunas.append("\n")
                    tool_lunas.append(tool_lancar)
                    tool_lunas.append("\n")
                    tool_lunas.append(tool_terlambat)

                    // A fresh tooltip anchored to the info icon is built on every tap. It shows
                    // the combined statistics text on a white background without an overlay.
                    this.lay_profile.findViewById<ImageView>(R.id.info).setOnClickListener {
                        val tooltip = SimpleTooltip.Builder(applicationContext)
                                .anchorView(this.lay_profile.findViewById<ImageView>(R.id.info))
                                .backgroundColor(Color.parseColor("#ffffff"))
                                .text(tool_lunas)
                                .gravity(80)
                                .animated(true)
                                .transparentOverlay(false)
                                .build()
                        tooltip.show()
                    }




                    // The funded amount is the sum of jumlah over all schedule entries, so entries
                    // of 100000 and 150000 give 250000. The return amount shows only the first
                    // entry's jumlah. An empty schedule shows zero amounts and hides both the list
                    // and its header.
                    if (!data.jadwal_pengembalian.isEmpty()){
                        val listreturn = data.jadwal_pengembalian
                        val list = arrayListOf<JadwalPengembalian>()
                        for (i in listreturn){
                            list.add(i)
                        }
                        var total = 0L
                        for (i in list){
                            total +=i.jumlah
                        }
                        this.jml_mendanai.text = CurrencyUtil.toRupiah(total.toLong())
                        val jtempo = data.jadwal_pengembalian
                        this.jml_pengembalian.text = CurrencyUtil.toRupiah(jtempo[ 0].jumlah)
                        val adapterJatuhTempo = RecycleviewJatuhTempo(data.jadwal_pengembalian)
                        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                        this.rv_jatuh_tempo.layoutManager = layoutManager
                        this.rv_jatuh_tempo.adapter = adapterJatuhTempo
                        this.rv_jatuh_tempo.setHasFixedSize(false)
                    } else {
                        this.jml_mendanai.text = "IDR 0"
                        this.jml_pengembalian.text = "IDR 0"
                        this.rv_jatuh_tempo.visibility = View.GONE
                        this.list_jatuh_tempo.visibility = View.GONE
                    }




                    // Tapping the factsheet opens an ACTION_VIEW intent on this base address
                    // followed by the project's loan_id. A scheme is prepended only when the base
                    // lacks one.
                    var url =    "https://lender.example/admin/login/factsheet/"
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://$url"
                    this.lay_profile.findViewById<TextView>(R.id.factsheet).setOnClickListener {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url + data.project.loan_id)))
                    }

                    // The funding button in the profile layout is hidden on this screen.
                    this.lay_profile.findViewById<Button>(R.id.btn_pendanaan).visibility = View.GONE
                }
            }
        })
    }

    /**
     * Returns true only when an active network exists and reports CONNECTED. activeNetworkInfo is
     * null when there is no default network, which gives false. The connectivity manager and
     * network info are also stored in the public fields as a side effect.
     */
    fun isconnected(): Boolean {
        connectivity = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivity != null) {
            info = connectivity?.activeNetworkInfo
            if (info != null) {
                if (info!!.state == NetworkInfo.State.CONNECTED) {
                    return true
                }
            }
        }
        return false
    }
}
