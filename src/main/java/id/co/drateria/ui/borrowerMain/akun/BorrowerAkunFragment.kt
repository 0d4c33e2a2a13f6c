/*
 * Builds the borrower's account screen as a list of rows, each an included layout whose title and
 * icon are filled in code, with click handlers that open settings, legal pages, chat or logout. A
 * factory supplied by Kodein creates the view model in onCreateView, and onViewCreated then wires
 * every row, so the view model must exist before the view is set up. The verification row's
 * visibility comes from the "status" value kept in Hawk. Its click target is attached only after
 * the view model's dashboard data arrives. Logout clears stored session keys and restarts at the
 * login screen.
 */
package id.co.drateria.ui.borrowerMain.akun

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.orhanobut.hawk.Hawk

import id.co.drateria.R
import id.co.drateria.ui.BorrowerViewModelFactory
import id.co.drateria.ui.borrowerMain.viewModel.BorrowerViewModel
import id.co.drateria.ui.companyProfile.KebijakanPrivasiActivity
import id.co.drateria.ui.companyProfile.SyaratKetentuanActivity
import id.co.drateria.ui.companyProfile.TentangKamiActivity
import id.co.drateria.ui.login.LoginActivity

import java.net.URLEncoder

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class BorrowerAkunFragment : Fragment(), KodeinAware {

    override val kodein: Kodein by closestKodein()
    /**
     * Resolved lazily on first access, which happens in onCreateView, when the fragment is
     * attached and closestKodein can find its container.
     */
    private val viewModelFactory: BorrowerViewModelFactory by instance()
    private lateinit var viewModel: BorrowerViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        viewModel = activity.run {
            // The provider is keyed to this fragment, so the view model survives this fragment's
            // configuration changes but is not shared with the host activity or with sibling
            // fragments.
            ViewModelProvider(this@BorrowerAkunFragment, viewModelFactory)
                .get(BorrowerViewModel::class.java)
        }

        return inflater.inflate(R.layout.fragment_akun_borrower, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hawk returns null for a missing key, so a user with no stored status, or with any status
        // other than 2, gets the row hidden; only status 2 shows it.
        if (Hawk.get<Int>("status") != 2) {
            requireView().findViewById<View>(R.id.verif_borrower).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.verif_borrower).visibility = View.VISIBLE
        }

        // Every row reuses the same child ids, so each lookup is first narrowed to the row
        // container; the verification row gets only a title here and keeps whatever icon its
        // layout supplies.
        requireView().findViewById<View>(R.id.akun_bank).findViewById<TextView>(R.id.txt_general_title).text = "Akun Bank"
        requireView().findViewById<View>(R.id.akun_bank).findViewById<ImageView>(R.id.img_general).setImageResource(R.drawable.akun_bank)
        requireView().findViewById<View>(R.id.ubah_password).findViewById<TextView>(R.id.txt_general_title).text = "Ubah Password"
        requireView().findViewById<View>(R.id.ubah_password).findViewById<ImageView>(R.id.img_general).setImageResource(R.drawable.ubah_password)
        requireView().findViewById<View>(R.id.chat).findViewById<TextView>(R.id.txt_general_title).text = "Hubungi Kami"
        requireView().findViewById<View>(R.id.chat).findViewById<ImageView>(R.id.img_general).setImageResource(R.drawable.hubungi_kami)
        requireView().findViewById<View>(R.id.keluar).findViewById<TextView>(R.id.txt_general_title).text = "Keluar"
        requireView().findViewById<View>(R.id.keluar).findViewById<ImageView>(R.id.img_general).setImageResource(R.drawable.keluar)
        requireView().findViewById<View>(R.id.verif_borrower).findViewById<TextView>(R.id.txt_general_title).text = "Verifikasi Akun"

        requireView().findViewById<View>(R.id.syarat_ketentuan).findViewById<TextView>(R.id.txt_general_title).text =
            "Syarat dan Ketentuan"
        requireView().findViewById<View>(R.id.syarat_ketentuan).findViewById<ImageView>(R.id.img_general)
            .setImageResource(R.drawable.syarat_dan_ketentuan)
        requireView().findViewById<View>(R.id.syarat_ketentuan).setOnClickListener {
            val intent = Intent(requireContext(), SyaratKetentuanActivity::class.java)
            // With CLEAR_TOP, if this activity is already in the task, the activities above it are
            // removed and that instance is reused rather than a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        requireView().findViewById<View>(R.id.kebijakan_privasi).findViewById<TextView>(R.id.txt_general_title).text =
            "Kebijakan Privasi"
        requireView().findViewById<View>(R.id.kebijakan_privasi).findViewById<ImageView>(R.id.img_general)
            .setImageResource(R.drawable.kebijakan_privasi)
        requireView().findViewById<View>(R.id.kebijakan_privasi).setOnClickListener {
            val intent = Intent(requireContext(), KebijakanPrivasiActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        requireView().findViewById<View>(R.id.tentang_kami).findViewById<TextView>(R.id.txt_general_title).text =
            "Tentang Kami"
        requireView().findViewById<View>(R.id.tentang_kami).findViewById<ImageView>(R.id.img_general)
            .setImageResource(R.drawable.tentang_kami)
        requireView().findViewById<View>(R.id.tentang_kami).setOnClickListener {
            val intent = Intent(requireContext(), TentangKamiActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        requireView().findViewById<View>(R.id.keluar).setOnClickListener {
            // Removing these three keys marks the session as logged out for code that reads them
            // later; other Hawk entries are left in place.
            Hawk.delete("token")
            Hawk.delete("userType")
            Hawk.delete("status")

            val intent = Intent(requireContext(), LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            // Finishing every activity in the affinity after starting login leaves the login
            // screen as the only one, so Back cannot return to the account screens.
            ActivityCompat.finishAffinity(requireActivity())
        }

        viewModel.fetchDasboard()
        // The observer is tied to the view's lifecycle, so it stops receiving data once this view
        // is destroyed and is registered again when a new view is created.
        viewModel.dasboardBorrower.observe(viewLifecycleOwner, { response ->
            requireView().findViewById<View>(R.id.verif_borrower).setOnClickListener {
                val intent = Intent(it.context, BorrowerAkunActivity::class.java)
                intent.putExtra("akun", "verification")
                intent.putExtra("type", response.data.customer.customer_detail.user_type)
                startActivity(intent)
            }
        })

        requireView().findViewById<View>(R.id.akun_bank).setOnClickListener {
            val intent = Intent(requireContext(), AkunBankActivityBorrower::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        requireView().findViewById<View>(R.id.ubah_password).setOnClickListener {
            val intent = Intent(requireContext(), UbahPasswordActivityBorrower::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        val packageManager = requireContext().getPackageManager()
        // One intent object is reused across taps; its package and data are overwritten on each
        // click, so repeated taps send the same request.
        val shareIntent = Intent(Intent.ACTION_VIEW)
        // Opens a WhatsApp chat with a prefilled message, only if WhatsApp can handle it
        requireView().findViewById<View>(R.id.chat).setOnClickListener {
            val text = "Halo Contoh. Saya mau bertanya (tulis pesan Anda)"
            // Encoding turns spaces into plus signs and escapes the parentheses, so the message
            // stays a single query parameter.
            val webLink = "https://api.whatsapp.com/send?phone=620000000000&text=" + URLEncoder.encode(text,"UTF-8")
            shareIntent.setPackage("com.whatsapp")
            shareIntent.data = Uri.parse(webLink)
            // When no installed activity matches, the tap is silently ignored, which avoids the
            // ActivityNotFoundException that startActivity would throw.
            if (shareIntent.resolveActivity(packageManager) != null) {
                requireContext().startActivity(shareIntent)
            }
        }
    }
}
