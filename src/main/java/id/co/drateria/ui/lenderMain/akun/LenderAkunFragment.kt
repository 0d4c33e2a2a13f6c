/*
 * Builds the lender account screen: it reads cached session values from Hawk, labels and wires
 * each menu row, and gates features by the stored account status. onCreateView obtains the view
 * model before onViewCreated runs. onViewCreated calls getReferal only for statuses other than 2
 * and 5, and getReferal requests a referral code only for status 1, observing the result through
 * the view lifecycle. Row taps open other activities, web pages, a share chooser or a chat app.
 * Logout or an unauthorized reply clears session keys and restarts at the login screen.
 */
package id.co.drateria.ui.lenderMain.akun

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.orhanobut.hawk.Hawk
import id.co.drateria.R
import id.co.drateria.data.VerificationSession
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.lenderMain.aktivitas.AktivitasActivityLender
import id.co.drateria.ui.lenderMain.akun.VerifikasiLenderCorporate.VerifikasiLenderCorporateActivity
import id.co.drateria.ui.lenderMain.akun.VerifikasiLenderIndividu.VerifikasiLenderIndividuActivity
import id.co.drateria.ui.lenderMain.beranda.AutoLendingActivity
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.LoginActivity
import java.net.URLEncoder
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * Takes its dependencies from the nearest Kodein container, so it must be hosted where
 * closestKodein can find one.
 */
class LenderAkunFragment : Fragment(), KodeinAware {
    override val kodein by closestKodein()
    private lateinit var viewModel: LenderViewModel
    /**
     * Injected lazily, so it is first resolved in onCreateView when the view model is built.
     */
    private val viewModelFactory: LenderViewModelFactory by instance()
    /**
     * Lazy because requireContext throws until the fragment is attached; getReferal dismisses it
     * in each failure branch and on an OK reply.
     */
    private val dialog by lazy { LoadingDialog(requireContext()) }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity
        // Created here, before onViewCreated, because the referral lookup reads viewModel; the
        // provider keeps one instance per owner, so the later lookup in getReferal returns this
        // same object.
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(LenderViewModel::class.java)
        return inflater.inflate(R.layout.fragment_akun_lender, container, false)
    }


    /**
     * Runs once per view creation: reads session data, sets the auto-lending badge, applies the
     * status gating, then labels rows and attaches click handlers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All values come from the local Hawk store and may be absent; status decides which rows
        // appear and autolendingdata decides the ON/OFF badge.
        val status = Hawk.get<Int>("status")
        val userType = Hawk.get<String>("userType")
        val customerName = Hawk.get<String>("customer_name")
        val email = Hawk.get<String>("email")
        var autolending = Hawk.get<String>("autolending")
        val autolendingdata = Hawk.get<String>("autolendingdata")
        // Holds the auto-lending flag as "1" or "0" for the next screen; it is not updated after
        // this block, and the click listener captures the value derived here.
        var st: String
        // Only the exact string "1" counts as on; null or any other value, e.g. "0" or "true",
        // falls to the OFF branch with a red badge.
        if (autolendingdata == "1") {
            requireView().findViewById<View>(R.id.auto_lending)
                .findViewById<TextView>(R.id.status).text = "ON"
            requireView().findViewById<View>(R.id.auto_lending)
                .findViewById<TextView>(R.id.status).setBackgroundResource(R.drawable.bg_btn_green)
            st = "1"
        } else {
            st = "0"
            requireView().findViewById<View>(R.id.auto_lending)
                .findViewById<TextView>(R.id.status).text = "OFF"
            requireView().findViewById<View>(R.id.auto_lending)
                .findViewById<TextView>(R.id.status).setBackgroundResource(R.drawable.bg_btn_red)
        }
        // Set for every status, but statuses 2 and 5 below disable and hide this row, so the
        // listener only matters for the remaining statuses; it passes the derived flag and the raw
        // autolending value.
        requireView().findViewById<View>(R.id.auto_lending).setOnClickListener {
            val intent = Intent(requireContext(), AutoLendingActivity::class.java)
            intent.putExtra("status", st)
            intent.putExtra("data", autolending)
            startActivity(intent)
        }

        // Status 2 is the not-yet-active state: the activation button appears while the network,
        // auto-lending and activity rows are hidden.
        if (status == 2) {
            requireView().findViewById<View>(R.id.jaringan).isEnabled = false
            requireView().findViewById<Button>(R.id.btn_aktivasi).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.status_akun).visibility =
                View.VISIBLE
            // Hidden rows are also made disabled and non-clickable, so they stay inert even if
            // their visibility is changed later.
            requireView().findViewById<View>(R.id.auto_lending).isEnabled = false
            requireView().findViewById<View>(R.id.auto_lending).isClickable = false
            requireView().findViewById<View>(R.id.jaringan).isClickable = false
            requireView().findViewById<View>(R.id.jaringan).visibility = View.GONE
            requireView().findViewById<View>(R.id.auto_lending).visibility = View.GONE
            requireView().findViewById<View>(R.id.aktivitas).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.status_akun).text =
                "Akun Belum Aktif"
        } else if (status == 5) {
            // Status 5 mirrors status 2 except that the activation button is hidden, leaving only
            // the review label.
            requireView().findViewById<View>(R.id.jaringan).isEnabled = false
            requireView().findViewById<Button>(R.id.btn_aktivasi).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.status_akun).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.auto_lending).isEnabled = false
            requireView().findViewById<View>(R.id.auto_lending).isClickable = false
            requireView().findViewById<View>(R.id.jaringan).isClickable = false
            requireView().findViewById<View>(R.id.jaringan).visibility = View.GONE
            requireView().findViewById<View>(R.id.auto_lending).visibility = View.GONE
            requireView().findViewById<View>(R.id.aktivitas).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.status_akun).text =
                "Sedang Ditinjau"
        } else {
            // Any other status, e.g. 1 or 3, hides the activation button and leaves status_akun as
            // the layout defines it; getReferal then fetches only for 1.
            requireView().findViewById<Button>(R.id.btn_aktivasi).visibility =
                View.GONE
            getReferal(status)
        }

        // Name and email may be null from Hawk, in which case the TextViews show empty text.
        requireView().findViewById<TextView>(R.id.txt_name).text = customerName
        requireView().findViewById<TextView>(R.id.txt_email).text = email
        requireView().findViewById<View>(R.id.pin_code).findViewById<Switch>(R.id.switch_btn)
            .setOnCheckedChangeListener { _, _ ->
            }
        // Each menu row reuses one included layout, so the same txt_general_title and img_general
        // ids are looked up inside each row's container to set its label and icon.
        requireView().findViewById<View>(R.id.akun_bank).findViewById<TextView>(R.id.txt_general_title).text =
            "Akun Bank Saya"
        requireView().findViewById<View>(R.id.akun_bank).findViewById<ImageView>(R.id.img_general)
            .setImageResource(R.drawable.ic_akun_bank)
        requireView().findViewById<View>(R.id.ubah_password)
            .findViewById<TextView>(R.id.txt_general_title).text = "Ubah Kata Sandi"
        requireView().findViewById<View>(R.id.ubah_password).findViewById<ImageView>(R.id.img_general)
            .setImageResource(R.drawable.ic_ubah_pass)
        requireView().findViewById<View>(R.id.pin_code).findViewById<TextView>(R.id.txt_general_title).text =
            "Kode PIN"
        requireView().findViewById<View>(R.id.pin_code).findViewById<ImageView>(R.id.img_general)
            .setImageResource(R.drawable.ic_kode)
        requireView().findViewById<View>(R.id.jaringan).findViewById<TextView>(R.id.txt_general_title).text =
            "Jaringan"
        requireView().findViewById<View>(R.id.jaringan).findViewById<ImageView>(R.id.img_general)
            .setImageResource(R.drawable.ic_jaringan)
        requireView().findViewById<View>(R.id.aktivitas).findViewById<TextView>(R.id.txt_general_title).text =
            "Aktivitas"
        requireView().findViewById<View>(R.id.aktivitas).findViewById<ImageView>(R.id.img_general)
            .setImageResource(R.drawable.ic_aktivitas_akun)
        requireView().findViewById<View>(R.id.auto_lending).findViewById<TextView>(R.id.txt_general_title).text =
            "Autolending"
        requireView().findViewById<View>(R.id.auto_lending).findViewById<ImageView>(R.id.img_general)
            .setImageResource(R.drawable.ic_autolending)
        requireView().findViewById<View>(R.id.syarat_ketentuan)
            .findViewById<TextView>(R.id.txt_general_title).text = "Syarat dan Ketentuan"
        requireView().findViewById<View>(R.id.syarat_ketentuan)
            .findViewById<ImageView>(R.id.img_general).setImageResource(R.drawable.ic_sk)
        requireView().findViewById<View>(R.id.syarat_ketentuan).setOnClickListener {
            openWeb("https://lending-app.example/syarat")
        }
        requireView().findViewById<View>(R.id.laporan_keuangan)
            .findViewById<TextView>(R.id.txt_general_title).text = "Laporan Keuangan"
        requireView().findViewById<View>(R.id.laporan_keuangan)
            .findViewById<ImageView>(R.id.img_general)
            .setImageResource(R.drawable.laporan_keuangan)
        requireView().findViewById<View>(R.id.laporan_keuangan).setOnClickListener {
            val intent = Intent(requireContext(), LaporanKeuanganActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        // Chooses the verification flow by userType: "LI" opens the individual flow, "LU" the
        // corporate one, and any other value, including null, does nothing.
        requireView().findViewById<Button>(R.id.btn_aktivasi).setOnClickListener {
            if (userType == "LI") {
                val intent = Intent(requireContext(), VerifikasiLenderIndividuActivity::class.java)
                // CLEAR_TOP brings an existing instance of the target forward and finishes the
                // activities above it instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            } else if (userType == "LU") {
                val intent =
                    Intent(requireContext(), VerifikasiLenderCorporateActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }
        requireView().findViewById<View>(R.id.kebijakan_privasi)
            .findViewById<TextView>(R.id.txt_general_title).text = "Kebijakan Privasi"
        requireView().findViewById<View>(R.id.kebijakan_privasi)
            .findViewById<ImageView>(R.id.img_general).setImageResource(R.drawable.ic_kebijakan)
        requireView().findViewById<View>(R.id.kebijakan_privasi).setOnClickListener {
            openWeb("https://lending-app.example/privasi")
        }
        requireView().findViewById<View>(R.id.tentang_kami)
            .findViewById<TextView>(R.id.txt_general_title).text = "Kontak Danaku"
        requireView().findViewById<View>(R.id.tentang_kami)
            .findViewById<ImageView>(R.id.img_general).setImageResource(R.drawable.ic_tentang)
        // Opens a chat rather than a web page; openWhatsApp handles the case where the app is not
        // installed.
        requireView().findViewById<View>(R.id.tentang_kami).setOnClickListener { openWhatsApp() }
        // Asks for confirmation first; only the positive button clears the session.
        requireView().findViewById<Button>(R.id.btn_logout).setOnClickListener {
            val builder = AlertDialog.Builder(requireContext())
            builder.setMessage("Kesempatan Anda untuk mendapatkan profit akan tertunda.")
            builder.setTitle("Yakin ingin keluar?")
            // Logout removes token, userType, status, cartItem and the verification draft. The
            // name, email and auto-lending keys stay in Hawk.
            builder.setPositiveButton("Ya, keluar akun") { _: DialogInterface?, _: Int ->
                Hawk.delete("token")
                Hawk.delete("userType")
                Hawk.delete("status")
                Hawk.delete("cartItem")
                VerificationSession(requireContext()).deleteSaveState()
                val intent = Intent(requireContext(), LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                // finishAffinity closes this activity and those below it in the task, so Back from
                // the login screen cannot return to lender screens.
                ActivityCompat.finishAffinity(requireActivity())
            }
            builder.setNegativeButton("Tidak") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            val dialog = builder.create()
            dialog.show()
        }
        requireView().findViewById<View>(R.id.akun_bank).setOnClickListener {
            val intent = Intent(requireContext(), AkunBankActivityLender::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        requireView().findViewById<View>(R.id.jaringan).setOnClickListener {
            val intent = Intent(requireContext(), JaringanAkunActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        requireView().findViewById<View>(R.id.ubah_password).setOnClickListener {
            val intent = Intent(requireContext(), UbahPasswordActivityLender::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        requireView().findViewById<View>(R.id.aktivitas).setOnClickListener {
            val intent = Intent(requireContext(), AktivitasActivityLender::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    /**
     * Requests the referral code only when status is 1; any other value just logs and returns. The
     * observer is tied to viewLifecycleOwner, so it stops when this view is destroyed, and the
     * method needs a created view to be called.
     */
    fun getReferal(status:Int){
        println("jalan dapet ${status}")
        if (status == 1) {
            viewModel = ViewModelProvider(this, viewModelFactory)
                .get(LenderViewModel::class.java)
            viewModel.fetchReferalCode()
            // A null response means the request failed; the view model's status string then
            // selects the message.
            viewModel.getReferalCode.observe(viewLifecycleOwner, Observer { response ->
                if(response == null){
                    // ERROR shows the view model's own message in the red alert.
                    if (viewModel.status == "ERROR") {
                        dialog.dismiss()
                        requireView().findViewById<TextView>(R.id.verify).background =
                            resources.getDrawable(R.drawable.bg_alert_red)
                        requireView().findViewById<TextView>(R.id.verify).text = viewModel.message
                        requireView().findViewById<TextView>(R.id.verify)
                            .setTextColor(Color.parseColor("#D62721"))
                        requireView().findViewById<TextView>(R.id.verify).visibility =
                            View.VISIBLE
                    }
                    else if (viewModel.status == "UNAUTHORIZATION") {
                        // An unauthorized reply ends the session: token, userType and status are
                        // deleted and the login screen replaces this task. Unlike the logout
                        // button, this path leaves cartItem and the verification draft in place.
                        dialog.dismiss()
                        Hawk.delete("token")
                        Hawk.delete("userType")
                        Hawk.delete("status")
                        Intent(requireContext(), LoginActivity::class.java).also {
                            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(it)
                        }
                        ActivityCompat.finishAffinity(requireActivity())
                    }
                    else {
                        // Any other failure status, or none, shows a fixed orange server-error
                        // notice.
                        dialog.dismiss()
                        requireView().findViewById<TextView>(R.id.verify).text = "Internal Server Error"
                        requireView().findViewById<TextView>(R.id.verify).background =
                            resources.getDrawable(R.drawable.bg_alert_orange)
                        requireView().findViewById<TextView>(R.id.verify)
                            .setTextColor(Color.parseColor("#f7b32b"))
                        requireView().findViewById<TextView>(R.id.verify).visibility =
                            View.VISIBLE
                    }
                } else {
                    // Only an OK reply is handled; a non-null reply with another status leaves the
                    // screen unchanged.
                    if (response.status == "OK") {
                        dialog.dismiss()
                        requireView().findViewById<TextView>(R.id.verify).visibility =
                            View.GONE
                        // ref.status tells whether a code exists; when false, the code view is
                        // hidden and its listener removed so a tap cannot share a code shown
                        // earlier.
                        if (response.data.ref.status) {
                            val refferalCode = response.data.ref.referal_code
                            requireView().findViewById<TextView>(R.id.txt_refferal_code).visibility =
                                View.VISIBLE
                            requireView().findViewById<TextView>(R.id.txt_refferal_code).text =
                                refferalCode
                            requireView().findViewById<TextView>(R.id.txt_refferal_code)
                                .setOnClickListener { showShareButton(refferalCode) }
                        } else {
                            requireView().findViewById<TextView>(R.id.txt_refferal_code).visibility =
                                View.GONE
                            requireView().findViewById<TextView>(R.id.txt_refferal_code)
                                .setOnClickListener(null)
                        }
                    }
                }
            })
        }
    }


    /**
     * Formats the code into the shared_refferal_code string resource and opens a system chooser
     * titled Bagikan, where the user picks the target app.
     */
    private fun showShareButton(refferalCode: String?) {
        val sendText = getString(R.string.shared_refferal_code, refferalCode)
        val intent = ShareCompat.IntentBuilder.from(requireActivity())
            .setType("text/html")
            .setText(sendText)
            .setChooserTitle("Bagikan")
            .createChooserIntent()
        startActivity(intent)
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it, usually a browser; used by the
     * terms and privacy rows.
     */
    private fun openWeb(url:String){
        val openURL = Intent(Intent.ACTION_VIEW)
        openURL.data = Uri.parse(url)
        startActivity(openURL)
    }

    /**
     * Targets the chat app by package so the link is not opened in a browser. If no activity in
     * that package resolves the intent, or building or starting it throws, the same install prompt
     * toast appears.
     */
    private fun openWhatsApp() {
        val packageManager: PackageManager = requireActivity().packageManager
        val i = Intent(Intent.ACTION_VIEW)
        // The message text is URL-encoded as UTF-8 so reserved characters survive inside the query
        // string.
        val url = "https://api.whatsapp.com/send?phone=+6280000000000&text=" + URLEncoder.encode("", "UTF-8")
        try {
            i.setPackage("com.whatsapp")
            i.data = Uri.parse(url)
            if (i.resolveActivity(packageManager) != null) {
                startActivity(i)
            } else {
                Toast.makeText(requireContext(), "install WhatsApp untuk melanjutkan.", Toast.LENGTH_SHORT).show()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Toast.makeText(requireContext(), "install WhatsApp untuk melanjutkan.", Toast.LENGTH_SHORT).show()
        }
    }

}
