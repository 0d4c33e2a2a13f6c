/*
 * A fragment where a lender confirms a BPR deposit verification. It gets a LenderViewModel from a
 * Kodein-injected factory. Tapping yes calls fetchVerifBpr and observes postVerifBpr: a null
 * result shows an error toast chosen by viewModel.status, and a result with status "OK" navigates
 * to the BPR dashboard. The other two buttons leave the screen by starting activities with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package id.co.drateria.ui.lenderMain.bpr

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.ui.lenderMain.aktivitas.AktivitasActivityLender
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class LenderVerificationBpr : Fragment(), KodeinAware {

    override val kodein by closestKodein()

    private val viewModelFactory: LenderViewModelFactory by instance()
    private lateinit var viewModel: LenderViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The provider's owner is the fragment, not the activity receiver of run, so the ViewModel
        // is tied to this fragment.
        viewModel = activity.run {
            ViewModelProvider(this@LenderVerificationBpr, viewModelFactory).get(LenderViewModel::class.java)
        }

        return inflater.inflate(R.layout.fragment_verification_bpr, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title TextView is looked up inside the title_pendanaan view, since the id title can
        // occur in more than one place.
        requireView().findViewById<View>(R.id.title_pendanaan).findViewById<TextView>(R.id.title).text = "Deposito BPR"

        requireView().findViewById<ImageButton>(R.id.btn_aktivitas_lender).setOnClickListener {
            val intent = Intent(requireContext(), AktivitasActivityLender::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        requireView().findViewById<Button>(R.id.btn_yes).setOnClickListener {
            viewModel.fetchVerifBpr()
            // Old observers are removed before a new one is added, so repeated taps do not stack
            // handlers that each show toasts or navigate.
            viewModel.postVerifBpr.removeObservers(viewLifecycleOwner)
            viewModel.postVerifBpr.observe(viewLifecycleOwner) {
                // Null counts as failure: status "ERROR" shows "ERROR", and any other status shows
                // the server error text.
                if (it == null) {
                    when (viewModel.status) {
                        "ERROR" -> {
                            Toast.makeText(requireContext(), "ERROR", Toast.LENGTH_LONG).show()
                        }
                        else -> {
                            Toast.makeText(requireContext(), " Internal Server Error", Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    // A non-null result whose status is not "OK" is silently ignored.
                    if (it.status == "OK") {
                        findNavController().navigate(R.id.toDashboarBpr)
                    }
                }
            }

        }

        requireView().findViewById<Button>(R.id.btn_no).setOnClickListener {
            val intent = Intent(view.context, MainActivity::class.java)
            intent.putExtra("direction", "beranda")
            // With CLEAR_TOP, a MainActivity already in the task comes forward and the activities
            // above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            view.context.startActivity(intent)
        }
    }
}
