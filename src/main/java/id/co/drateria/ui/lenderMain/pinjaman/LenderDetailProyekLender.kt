/*
 * Shows the details of one loan project, picked by the "loan_id" string extra of the launching
 * intent, and lets the user open its factsheet or start funding it. On create the activity checks
 * connectivity first. Only when connected does it build the view model and call getDetail;
 * otherwise it shows a warning banner and requests nothing. getDetail asks the view model to fetch
 * the detail, then observes its LiveData and fills the header, progress, profile, statistics
 * tooltip and funding button from each non-null result. A null result is a failure, and the view
 * model's status and message decide between an error banner and a return to login.
 */
package id.co.drateria.ui.lenderMain.pinjaman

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
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.orhanobut.hawk.Hawk

import id.co.drateria.R
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.formater.CurrencyUtil
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip

import java.text.SimpleDateFormat

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Activity whose dependencies come from the nearest Kodein container, so viewModelFactory resolves
 * lazily on first access.
 */
class LenderDetailProyekLender : AppCompatActivity(), KodeinAware {
    override val kodein: Kodein by closestKodein()
    /**
     * Assigned only in the connected branch of onCreate, so getDetail and its observer must not
     * run before that.
     */
    private lateinit var viewModel: LenderViewModel
    private val viewModelFactory: LenderViewModelFactory by instance<LenderViewModelFactory>()
    private val dialog by lazy {
        LoadingDialog(
            this
        )
    }
    /**
     * Both fields are overwritten by each isconnected call and keep the last system service and
     * active network seen.
     */
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    var valuedanain = "0"
    var sisa = 0
    /**
     * Read once from the intent extras and null when the extra is absent; getDetail requires it to
     * be non-null.
     */
    private val gettedIntentLoanID by lazy { intent.extras?.getString("loan_id") }
    var asuransi = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_peluang)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Offline, the view model is never created and the screen shows only the banner, with no
        // retry from here.
        if(isconnected()) {
            viewModel = ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)
            getDetail(gettedIntentLoanID)
        }else{
            findViewById<View>(R.id.verify_detail_proyek)
                .setBackgroundColor(Color.parseColor("#e6b414"))


            (findViewById<View>(R.id.verify_detail_proyek).findViewById(R.id.subtitle_text) as TextView)
                .setText("Gangguan Koneksi. Pastikan Anda Terhubung Ke Internet")
            findViewById<View>(R.id.verify_detail_proyek).visibility = View.VISIBLE

        }
    }

    /**
     * Starts the fetch and then registers an observer tied to this activity's lifecycle, so every
     * later emission refills the views.
     */
    private fun getDetail(loan_id : String?) {
        viewModel.fetchDetailProyekLender(loan_id!!)
        viewModel.getDetailProyekLender.observe(this, Observer {detailProyek->
            if(detailProyek!=null){
                dialog.dismiss()
                if(detailProyek.status.equals("OK")){
                    dialog.dismiss()

                    // Returns only from the observer lambda, leaving the views as they were.
                    if(detailProyek.data==null){ return@Observer }

                    val ns = detailProyek.data.project.project_name
                    // The limit of 2 splits only at the first " - ", so "ABC - Warung - Pusat"
                    // gives "ABC" and "Warung - Pusat".
                    val parts: Array<String> = ns?.split(" - ".toRegex(), 2)?.toTypedArray()!!
                    // With two parts the first joins the project UID in the header and the rest is
                    // the name; with no separator the UID stands alone and the whole text is the
                    // name.
                    if (parts.size>=2)  {

                        val part1 = parts[0]
                        val part2 = parts[1]
                        findViewById<TextView>(R.id.text_ukm).text = detailProyek.data.project.project_uid + " | " + part1
                        findViewById<TextView>(R.id.text_nama_proyek).text = part2

                    }else{
                        val part1 = parts[0]
                        findViewById<TextView>(R.id.text_ukm).text = detailProyek.data.project.project_uid
                        findViewById<TextView>(R.id.text_nama_proyek).text = part1
                    }

                    findViewById<TextView>(R.id.rating).text = detailProyek.data.project.credit_rating
                    findViewById<TextView>(R.id.suku_bunga).text = "${detailProyek.data.project.persen_bunga_efektif_lender}% p.a"
                    findViewById<TextView>(R.id.fee).text = "${detailProyek.data.project.persen_fee_lender}% p.a"
                    // A null tenor name falls back to the raw day count, e.g. 90 becomes "90
                    // Hari".
                    if (detailProyek.data.project.tenor_name==null){
                        findViewById<TextView>(R.id.tenor).text = "${detailProyek.data.project.jumlah_hari} Hari"
                    }else{
                        findViewById<TextView>(R.id.tenor).text = "${detailProyek.data.project.tenor_name}"
                    }

                    var str_freecode: String = "https://lender.example/admin/login/factsheet/"
                    if (!str_freecode.startsWith("http://") && !str_freecode.startsWith("https://"))
                        str_freecode = "http://$str_freecode"

                    // Each tap opens a browser view on the factsheet prefix with the project's
                    // loan_id appended.
                    findViewById<View>(R.id.lay_profile).findViewById<TextView>(R.id.factsheet).setOnClickListener {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(str_freecode+detailProyek.data.project.loan_id)
                            )
                        )
                    }

                    // Both amounts must be non-null and are formatted as rupiah by CurrencyUtil.
                    findViewById<TextView>(R.id.sisa_dana).text = CurrencyUtil.toRupiah(detailProyek.data.sisa!!)
                    findViewById<TextView>(R.id.dari_dana).text = "dari "+CurrencyUtil.toRupiah(detailProyek.data.project.jumlah!!)



                    // The amounts are converted to Double before the percentage is computed.
                    val cek: Double? = detailProyek.data.total_pendanaan?.let {
                        // cek is null when total_pendanaan is null, and jumlah must be present for
                        // the percentage to be computed.
                        detailProyek.data.project.jumlah?.let { jumlah ->
                            persentase_cek(it.toDouble(),
                                jumlah.toDouble()
                            )
                        }!!
                    }
                    findViewById<TextView>(R.id.persentase_bar).text = "$cek%"
                    // The label keeps two decimals while the bar gets the nearest whole percent,
                    // so 41.15 shows "41.15%" and a progress of 41.
                    findViewById<ProgressBar>(R.id.progressBar).progress = cek?.let { Math.round(it).toInt() }!!


                    // Both formatters use the default locale, so the month abbreviation follows
                    // the device language.
                    val inputFormat = SimpleDateFormat("yyyy-MM-dd")
                    val outputFormat = SimpleDateFormat("dd MMM yyyy ")
                    // A null or empty founding date shows a fixed month and year instead of being
                    // parsed.
                    if(detailProyek.data.project.tanggal_berdiri.isNullOrEmpty()){
                        findViewById<View>(R.id.lay_profile).findViewById<TextView>(R.id.berdiri).text = "Januari 1970"
                    }else{
                        // The date must be in yyyy-MM-dd form; "2015-03-20" formats to "20 Mar
                        // 2015 " and, after the first three characters are dropped, reads "Mar
                        // 2015 ".
                        val date = inputFormat.parse(detailProyek.data.project.tanggal_berdiri)
                        var outputText = outputFormat.format(date)
                        outputText=
                            outputText.substring(3, outputText.length) //Drops the leading day so only month and year remain
                        findViewById<View>(R.id.lay_profile).findViewById<TextView>(R.id.berdiri).text = outputText


                    }

                    findViewById<View>(R.id.lay_profile).findViewById<TextView>(R.id.tipe).text = detailProyek.data.project.user_type_name


                    // Each loan statistic count is shown with the unit "buah".
                    findViewById<View>(R.id.lay_profile).findViewById<TextView>(R.id.total_pinjaman).text = detailProyek.data.statistik.loan_total.toString() + " buah"
                    findViewById<View>(R.id.lay_profile).findViewById<TextView>(R.id.pinjaman_lunas).text = detailProyek.data.statistik.loan_lunas.toString() + " buah"
                    findViewById<View>(R.id.lay_profile).findViewById<TextView>(R.id.pinjaman_lancar).text = detailProyek.data.statistik.loan_lancar.toString() + " buah"
                    findViewById<View>(R.id.lay_profile).findViewById<TextView>(R.id.pinjaman_terlambat).text = detailProyek.data.statistik.loan_tidak_lancar.toString()+ " buah"

                    findViewById<TextView>(R.id.method).text = detailProyek.data.project.metode_pembayaran_name

                    // The three tooltip texts each get a bold prefix and are joined into one text.
                    // Each text must be at least as long as its span end (21, 22 and 25
                    // characters) for setSpan to accept the range.
                    val tooltip_lunas = SpannableStringBuilder(detailProyek.data.tooltip.statistik_pinjaman_lunas)

                    val tootip_lancar = SpannableStringBuilder(detailProyek.data.tooltip.statistik_pinjaman_lancar)
                    tootip_lancar.setSpan(StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_INCLUSIVE_INCLUSIVE) // styles substring as bold

                    val tootip_terlambat = SpannableStringBuilder(detailProyek.data.tooltip.statistik_pinjaman_terlambat)
                    tootip_terlambat.setSpan(StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_INCLUSIVE_INCLUSIVE) // styles substring as bold

                    tooltip_lunas.setSpan(StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_INCLUSIVE_INCLUSIVE) // styles substring as bold

                    // Appending the styled builders keeps their spans, so every line keeps its
                    // bold prefix in the combined text.
                    tooltip_lunas.append("\n")
                    tooltip_lunas.append(tootip_lancar)
                    tooltip_lunas.append("\n")
                    tooltip_lunas.append(tootip_terlambat)


                    (findViewById<View>(R.id.lay_profile).findViewById(R.id.info) as ImageView).setOnClickListener {
                        // A new tooltip is built on every tap, anchored under the info icon with
                        // the combined text.
                        SimpleTooltip.Builder(applicationContext)
                            .anchorView(findViewById<View>(R.id.lay_profile).findViewById<ImageView>(R.id.info))
                            .backgroundColor(Color.parseColor("#ffffff"))
                            .text(tooltip_lunas)
                            .gravity(Gravity.BOTTOM)
                            .animated(true)
                            .transparentOverlay(false)
                            .build()
                            .show()
                    }


                    // Only the value 1 hides the funding button and shows the unpaid notice; any
                    // other value shows the button and wires its click.
                    if(detailProyek.data.unpaid==1){
                        findViewById<View>(R.id.lay_profile).findViewById<Button>(R.id.btn_pendanaan).visibility = View.GONE
                        findViewById<View>(R.id.lay_profile).findViewById<TextView>(R.id.unpaid).visibility = View.VISIBLE
                    }else{
                        findViewById<View>(R.id.lay_profile).findViewById<Button>(R.id.btn_pendanaan).visibility = View.VISIBLE
                        findViewById<View>(R.id.lay_profile).findViewById<TextView>(R.id.unpaid).visibility = View.GONE
                        findViewById<View>(R.id.lay_profile).findViewById<Button>(R.id.btn_pendanaan).setOnClickListener {
                            supportFragmentManager.beginTransaction().apply {
                                // The bottom sheet receives the whole detail response, and show
                                // with a transaction commits it, so no separate commit is made.
                                BottomSheetPeluangFragment().newInstance(
                                    detailProyek
                                )
                                    .show(this, "BottomSheetPeluang")
                            }
                        }
                    }

                }
            }else{
                // A null emission is a failure: status "ERROR" shows the view model's message, the
                // authentication message ends the session, and anything else shows a generic
                // server error.
                dialog.dismiss()
                if(viewModel.status.equals("ERROR")){
                    dialog.dismiss()
                    findViewById<View>(R.id.verify_detail_proyek)
                        .setBackgroundColor(Color.parseColor("#e6b414"))

                    val title: TextView = findViewById<View>(R.id.verify_detail_proyek)
                        .findViewById(R.id.subtitle_text) as TextView
                    title.setText(viewModel.message);
                    findViewById<View>(R.id.verify_detail_proyek).visibility = View.VISIBLE
                }else if(viewModel.message.equals("Please authenticate!")){
                    dialog.dismiss()
                    // Removing the stored token, user type and status means a restart does not
                    // find the old session before login.
                    Hawk.delete("token")
                    Hawk.delete("userType")
                    Hawk.delete("status")
                    val intent = Intent(this, LoginActivity::class.java)
                    // NEW_TASK with CLEAR_TASK clears the existing back stack so login starts
                    // alone instead of stacking on top of the old screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                }else{
                    dialog.dismiss()
                    findViewById<View>(R.id.verify_detail_proyek)
                        .setBackgroundColor(Color.parseColor("#e6b414"))

                    val title: TextView = findViewById<View>(R.id.verify_detail_proyek)
                        .findViewById(R.id.subtitle_text) as TextView
                    title.setText("Internal Server Error");
                    findViewById<View>(R.id.verify_detail_proyek).visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Returns the collected share of the target as a percent rounded first to three and then to
     * two decimals. For 1,234,567 of 3,000,000 the raw 41.1522333 becomes 41.152 and then 41.15.
     */
    private fun persentase_cek(jumlahTerkumpul: Double, jumlah: Double ): Double {
        var percent = jumlahTerkumpul*100/jumlah
        var roundedThousandths = Math.round(percent*1000.0)/1000.0
        return Math.round(roundedThousandths*100.0)/100.0
    }

    /**
     * True only when the active network reports CONNECTED; no active network or any other state
     * gives false.
     */
    fun isconnected(): Boolean {
        connectivity = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivity != null) {
            info = connectivity!!.getActiveNetworkInfo()
            if (info != null) {
                if (info!!.getState() == NetworkInfo.State.CONNECTED) {
                    return true
                }
            }
        }
        return false
    }
}
