/*
 * Shows the borrower's loan-payment screen and picks one of three layouts from the integer stored
 * in Hawk under "status". For status 1 it wires two tabs that swap a detail child fragment or an
 * invoice child fragment into vp_bayar_pinjaman through getItem. It also recolours the numbered
 * tab markers and hooks pull-to-refresh to reload whichever tab getItem last recorded in get_data.
 * Statuses 5 and 2 hide the tab area and show a coloured notice instead. On the invoice tab,
 * cara_pembayaran opens signupPopup, a payment-method PopupWindow with three mutually exclusive
 * bank panels; methodPopup holds the one on screen so a newer popup or onDestroyView can dismiss
 * it.
 */
package id.co.drateria.ui.borrowerMain.bayar

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.orhanobut.hawk.Hawk
import id.co.drateria.R

/**
 * Hosts the payment tabs and owns at most one payment-method popup at a time through methodPopup.
 */
class BorrowerBayarPinjamanFragment : Fragment() {

    /**
     * Name of the tab getItem last loaded, "detail" or "invoice"; the refresh listener reads it to
     * reload the same tab, and any value other than "detail" reloads the invoice tab.
     */
    var get_data: String? = null

    /** The payment-method popup currently shown, if any. */
    private var methodPopup: PopupWindow? = null


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bayar_pinjaman, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        // Any value other than 1, 5 or 2, null included, matches no branch below, so the layout
        // stays exactly as inflated and no listeners are attached.
        val status = Hawk.get<Int>("status")

        when {
            status == 1 -> {
                requireView().findViewById<View>(R.id.tittle).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.unverif).visibility = View.GONE
                requireView().findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
                requireView().findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).setColorSchemeColors(Color.WHITE);

                // Refreshing replaces the current child with a fresh instance of the same
                // fragment, so that fragment reloads its own content.
                requireView().findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).setOnRefreshListener({
                    if (get_data == "detail"){
                        getItem("detail")
                    }else{
                        getItem("invoice")

                    }
                    // The spinner is stopped straight away because commit only schedules the
                    // replacement; it does not wait for the new child fragment to finish loading.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).isRefreshing = false
                })
                // Opens on the detail tab, so get_data is "detail" before any refresh can fire.
                getItem("detail")
                // Marker 1 belongs to the detail tab and marker 2 to the invoice tab; the styling
                // below gives the detail tab the selected look, matching the radio_individu
                // handler, but cara_pembayaran keeps its layout visibility until a tab is tapped.
                requireView().findViewById<View>(R.id.invoice_click).findViewById<TextView>(R.id.button_circle).text = "2"
                requireView().findViewById<View>(R.id.detail_click).findViewById<TextView>(R.id.button_circle).text = "1"
                requireView().findViewById<View>(R.id.invoice_click).findViewById<TextView>(R.id.button_circle).setBackgroundResource(R.drawable.background_circle_white)
                requireView().findViewById<View>(R.id.invoice_click).findViewById<TextView>(R.id.button_circle).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                requireView().findViewById<View>(R.id.detail_click).findViewById<TextView>(R.id.button_circle).setBackgroundResource(R.drawable.background_circle)
                requireView().findViewById<View>(R.id.detail_click).findViewById<TextView>(R.id.button_circle).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                requireView().findViewById<ConstraintLayout>(R.id.radio_individu).findViewById<TextView>(R.id.text_detail_pembayaran).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                requireView().findViewById<ConstraintLayout>(R.id.radio_usaha).findViewById<TextView>(R.id.text_invoice).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                requireView().findViewById<TextView>(R.id.cara_pembayaran).setOnClickListener {
                    this@BorrowerBayarPinjamanFragment.signupPopup()
                }

                // Detail tab: swaps in the detail fragment, fills marker 1, outlines marker 2,
                // accents the detail label and hides the payment-method link.
                requireView().findViewById<ConstraintLayout>(R.id.radio_individu).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        getItem("detail")
                        requireView().findViewById<View>(R.id.invoice_click).findViewById<TextView>(R.id.button_circle).setBackgroundResource(R.drawable.background_circle_white)
                        requireView().findViewById<View>(R.id.invoice_click).findViewById<TextView>(R.id.button_circle).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                        requireView().findViewById<View>(R.id.detail_click).findViewById<TextView>(R.id.button_circle).setBackgroundResource(R.drawable.background_circle)
                        requireView().findViewById<View>(R.id.detail_click).findViewById<TextView>(R.id.button_circle).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                        requireView().findViewById<ConstraintLayout>(R.id.radio_individu).findViewById<TextView>(R.id.text_detail_pembayaran).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                        requireView().findViewById<ConstraintLayout>(R.id.radio_usaha).findViewById<TextView>(R.id.text_invoice).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                        requireView().findViewById<TextView>(R.id.cara_pembayaran).visibility= View.GONE
                    }
                })

                // Invoice tab: mirror image of the detail handler, and the only place
                // cara_pembayaran is made visible, so the method popup can only be opened from
                // this tab.
                requireView().findViewById<ConstraintLayout>(R.id.radio_usaha).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        getItem("invoice")
                        requireView().findViewById<View>(R.id.detail_click).findViewById<TextView>(R.id.button_circle).setBackgroundResource(R.drawable.background_circle_white)
                        requireView().findViewById<View>(R.id.detail_click).findViewById<TextView>(R.id.button_circle).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                        requireView().findViewById<View>(R.id.invoice_click).findViewById<TextView>(R.id.button_circle).setBackgroundResource(R.drawable.background_circle)
                        requireView().findViewById<View>(R.id.invoice_click).findViewById<TextView>(R.id.button_circle).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                        requireView().findViewById<ConstraintLayout>(R.id.radio_individu).findViewById<TextView>(R.id.text_detail_pembayaran).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                        requireView().findViewById<ConstraintLayout>(R.id.radio_usaha).findViewById<TextView>(R.id.text_invoice).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                        requireView().findViewById<TextView>(R.id.cara_pembayaran).visibility= View.VISIBLE

                    }
                })
            }
            // Status 5 tells the user their data has been received and is being validated within
            // two working days; no tab or refresh listeners are attached in this branch.
            status == 5 -> {
                requireView().findViewById<View>(R.id.tittle).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.unverif).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.unverif).setBackgroundColor(Color.parseColor("#29d2e4"))
                requireView().findViewById<TextView>(R.id.unverif).text = "Terimakasih telah melengkapi data Anda, Tim kami sedang memvalidasi data diri Anda dalam 2 hari kerja."
                requireView().findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).isRefreshing = false
            }
            // Status 2 asks the user to fill in their personal data first under Account, Verify
            // Account; like status 5, it shows only the notice.
            status == 2 -> {
                requireView().findViewById<View>(R.id.tittle).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.unverif).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.unverif).setBackgroundColor(Color.parseColor("#e91e63"))
                requireView().findViewById<TextView>(R.id.unverif).text = "Silahkan isi terlebih dahulu informasi data diri anda pada bagian Akun-> Verifikasi Akun."
                requireView().findViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh).isRefreshing = false
            }
        }
    }



    /**
     * Dismisses the popup before the view goes away, so nothing stays on screen anchored to the
     * destroyed view, and clears the reference so a later signupPopup starts fresh.
     */
    override fun onDestroyView() {
        methodPopup?.dismiss()
        methodPopup = null
        super.onDestroyView()
    }

    /**
     * Records the tab in get_data before committing, so a refresh that follows reloads this tab;
     * it returns the value from commit, which the callers here ignore.
     */
    private fun getItem(intent : String): Int {

        // Uses the manager this fragment itself is attached to, not its child manager, so
        // vp_bayar_pinjaman is filled through the host's fragment manager.
        val fragmentManager: FragmentManager? = fragmentManager
        get_data = intent
        // Each call builds a new fragment instance; an unknown tab name falls back to the invoice
        // fragment, the same as "invoice".
        return when (intent) {
            "invoice" -> {
                fragmentManager?.beginTransaction()?.replace(R.id.vp_bayar_pinjaman,BorrowerBayarPinjamanInvoiceFragment())!!.commit()

            }
            "detail" -> {
                fragmentManager?.beginTransaction()?.replace(R.id.vp_bayar_pinjaman,BorrowerBayarPinjamanDetailFragment())!!.commit()

            }
            else -> {
                fragmentManager?.beginTransaction()?.replace(R.id.vp_bayar_pinjaman,BorrowerBayarPinjamanInvoiceFragment())!!.commit()

            }
        }

    }
    /**
     * Builds a new payment-method popup every time it is called. Only the popup last shown is kept.
     */
    private fun signupPopup() {
        // Inflated with no parent because the PopupWindow, not a view tree, becomes the container
        // and sets the size.
        val inflater = layoutInflater
        val popupView = inflater.inflate(R.layout.component_popup_method, null)
        (popupView.findViewById<TextView>(R.id.title).findViewById(R.id.title) as TextView).text = "Cara Pembayaran"
        val popup_close = popupView.findViewById<TextView>(R.id.close_popup)
        val button_cimb = popupView.findViewById<Button>(R.id.cimb_niaga)
        val button_bca = popupView.findViewById<Button>(R.id.bca)
        val button_lainnya = popupView.findViewById<Button>(R.id.bank_lain)
        val cimb_layout = popupView.findViewById<ConstraintLayout>(R.id.method_cimb)
        val bca_layout = popupView.findViewById<ConstraintLayout>(R.id.method_bca)
        val lainnya_layout = popupView.findViewById<ConstraintLayout>(R.id.method_bank_lain)
        // Each payment-method section reuses the same sub-layout with name_title, pernyataan and
        // content ids, so the same id is looked up inside each section's own id to reach that
        // section's copy.
        val cimb_title = popupView.findViewById<View>(R.id.atm_cimb).findViewById<View>(R.id.name_title).findViewById<TextView>(R.id.title)
        val bca_title = popupView.findViewById<View>(R.id.atm_bca).findViewById<View>(R.id.name_title).findViewById<TextView>(R.id.title)
        val lainnya_title = popupView.findViewById<View>(R.id.atm_bank_lain).findViewById<View>(R.id.name_title).findViewById<TextView>(R.id.title)

        val click_cimb_title = popupView.findViewById<View>(R.id.click_cimb).findViewById<View>(R.id.name_title).findViewById<TextView>(R.id.title)
        val click_bca_title = popupView.findViewById<View>(R.id.click_bca).findViewById<View>(R.id.name_title).findViewById<TextView>(R.id.title)

        val mcimb_title = popupView.findViewById<View>(R.id.cimb_mobile_banking).findViewById<View>(R.id.name_title).findViewById<TextView>(R.id.title)
        val mbca_title = popupView.findViewById<View>(R.id.m_banking_bca).findViewById<View>(R.id.name_title).findViewById<TextView>(R.id.title)
        val mbanklain_title = popupView.findViewById<View>(R.id.m_banking_bank_lain).findViewById<View>(R.id.name_title).findViewById<TextView>(R.id.title)
        cimb_title.setText("ATM CIMB")
        bca_title.setText("ATM BCA")
        lainnya_title.setText("ATM Bank Lain selain BCA & CIMB Niaga")
        click_cimb_title.setText("CIMB Clicks")
        click_bca_title.setText("Klik BCA")
        mcimb_title.setText("CIMB Mobile Banking")
        mbca_title.setText("M-Banking")
        mbanklain_title.setText("Internet Banking Bank Lain selain BCA & CIMB Niaga")
        // The statement texts and the step-by-step descriptions below come from string resources,
        // one per method section, in the same order as the titles.
        val cimb_pernyataan = popupView.findViewById<TextView>(R.id.pernyataan)
        val bca_pernyataan = popupView.findViewById<View>(R.id.atm_bca).findViewById<TextView>(R.id.pernyataan)
        val lain_pernyataan = popupView.findViewById<View>(R.id.atm_bank_lain).findViewById<TextView>(R.id.pernyataan)
        val c_cimb_pernyataan = popupView.findViewById<View>(R.id.click_cimb).findViewById<TextView>(R.id.pernyataan)
        val c_bca_pernyataan = popupView.findViewById<View>(R.id.click_bca).findViewById<TextView>(R.id.pernyataan)
        val c_mcimb_pernyataan = popupView.findViewById<View>(R.id.cimb_mobile_banking).findViewById<TextView>(R.id.pernyataan)
        val c_mbca_pernyataan = popupView.findViewById<View>(R.id.m_banking_bca).findViewById<TextView>(R.id.pernyataan)
        val  c_mlain_pernyataan = popupView.findViewById<View>(R.id.m_banking_bank_lain).findViewById<TextView>(R.id.pernyataan)
        cimb_pernyataan.setText(resources.getString(R.string.pernyataan_atm_cimb_niaga))
        bca_pernyataan.setText(resources.getString(R.string.pernyataan_atm_bca))
        lain_pernyataan.setText(resources.getString(R.string.pernyataan_bank_lain))
        c_cimb_pernyataan.setText(resources.getString(R.string.pernyataan_cimb_click))
        c_bca_pernyataan.setText(resources.getString(R.string.pernyataan_bca_click))
        c_mcimb_pernyataan.setText(resources.getString(R.string.pernyataan_m_cimb))
        c_mbca_pernyataan.setText(resources.getString(R.string.pernyataan_m_bca))
        c_mlain_pernyataan.setText(resources.getString(R.string.pernyataan_m_banklain))
        val cimb_description = popupView.findViewById<View>(R.id.atm_cimb).findViewById<TextView>(R.id.content)
        val bca_description = popupView.findViewById<View>(R.id.atm_bca).findViewById<TextView>(R.id.content)
        val lain_description = popupView.findViewById<View>(R.id.atm_bank_lain).findViewById<TextView>(R.id.content)
        val c_cimb_description = popupView.findViewById<View>(R.id.click_cimb).findViewById<TextView>(R.id.content)
        val c_bca_description = popupView.findViewById<View>(R.id.click_bca).findViewById<TextView>(R.id.content)
        val c_mcimb_description = popupView.findViewById<View>(R.id.cimb_mobile_banking).findViewById<TextView>(R.id.content)
        val c_mbca_description = popupView.findViewById<View>(R.id.m_banking_bca).findViewById<TextView>(R.id.content)
        val  c_mlain_description = popupView.findViewById<View>(R.id.m_banking_bank_lain).findViewById<TextView>(R.id.content)
        cimb_description.setText(resources.getString(R.string.atm_cimb_niaga_method))
        bca_description.setText(resources.getString(R.string.atm_bca))
        lain_description.setText(resources.getString(R.string.atm_bank_lain))
        c_cimb_description.setText(resources.getString(R.string.cimb_click))
        c_bca_description.setText(resources.getString(R.string.click_bca))
        c_mcimb_description.setText(resources.getString(R.string.cimb_mobile_banking))
        c_mbca_description.setText(resources.getString(R.string.m_banking_bca))
        c_mlain_description.setText(resources.getString(R.string.internet_banking_bank_lain))


        // One toggle flag per bank button: 1 means that button last opened its panel. Opening one
        // panel hides the other two and clears their flags.
        var clickButton1 = 0
        var clickButton2 = 0
        var clickButton3 = 0
        button_cimb.setOnClickListener {
            if (clickButton1 == 1) {
                cimb_layout.visibility = View.GONE
                clickButton1 = 0
            } else {
                cimb_layout.visibility = View.VISIBLE
                bca_layout.visibility = View.GONE
                lainnya_layout.visibility = View.GONE
                clickButton1 = 1
                clickButton2 = 0
                clickButton3 = 0
            }
        }
        // Example: tap CIMB, and the flags become 1,0,0 with only the CIMB panel showing; tap BCA,
        // and they become 0,1,0 with only BCA showing; tap BCA again, and they become 0,0,0 with
        // every panel hidden.
        button_bca.setOnClickListener {
            if (clickButton2 == 1) {
                bca_layout.visibility = View.GONE
                clickButton2 = 0
            } else {
                cimb_layout.visibility = View.GONE
                bca_layout.visibility = View.VISIBLE
                lainnya_layout.visibility = View.GONE
                clickButton2 = 1
                clickButton1 = 0
                clickButton3 = 0
            }
        }
        button_lainnya.setOnClickListener {
            if (clickButton3 == 1) {
                lainnya_layout.visibility = View.GONE
                clickButton3 = 0
            } else {
                cimb_layout.visibility = View.GONE
                bca_layout.visibility = View.GONE
                lainnya_layout.visibility = View.VISIBLE
                clickButton3 = 1
                clickButton1 = 0
                clickButton2 = 0
            }
        }

        // Create the PopupWindow
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Dismissing the previous popup here also runs that popup's dismiss listener, so its toast
        // shows as the new one replaces it.
        methodPopup?.dismiss()
        methodPopup = popupWindow
        // Enter and exit transitions on PopupWindow exist only from API 23, so older devices show
        // and hide the popup without the slide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val inslide = Slide()
            inslide.slideEdge = Gravity.TOP
            popupWindow.enterTransition = inslide
            val outslide = Slide()
            outslide.slideEdge = Gravity.RIGHT
            popupWindow.exitTransition = outslide
        }

        // Close the popup when close button is clicked
        popup_close.setOnClickListener { popupWindow.dismiss() }

        // Handle popup dismissal if needed
        popupWindow.setOnDismissListener {
            // Code to be executed when the popup is dismissed
            Toast.makeText(requireContext(), "Popup closed", Toast.LENGTH_SHORT).show()

        }

        // Show the PopupWindow
        val parentView = requireView().findViewById<ViewGroup>(R.id.popup_method)
        // Animates layout changes in the popup_method container on the next frame while the window
        // appears.
        TransitionManager.beginDelayedTransition(parentView)
        // Shown centred in the window with no offset, anchored to popup_method for its window
        // token.
        popupWindow.showAtLocation(requireView().findViewById<View>(R.id.popup_method), Gravity.CENTER, 0, 0)
    }
}
