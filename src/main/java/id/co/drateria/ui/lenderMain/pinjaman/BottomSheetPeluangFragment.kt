/*
 * Shows a bottom sheet in which a lender types an amount to fund a loan project, sees the
 * interest, fee, optional insurance and totals for that amount, and submits the funding. The
 * project model arrives as a parcelable argument stored by newInstance and is read in
 * onActivityCreated before any listener can call calculate. Every edit, checkbox toggle or apply
 * tap runs calculate, which stores the cleaned amount in valuedanain. The fund button runs
 * validator, which sends the request through the fragment-scoped LenderViewModel. The observer set
 * up in onCreateView shows the outcome, bumps the stored cart count and opens ProgressActivity.
 */
package id.co.drateria.ui.lenderMain.pinjaman

import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.orhanobut.hawk.Hawk
import id.co.drateria.R
import id.co.drateria.data.response.detailProyekLender.ResponseDetailProyekLender
import id.co.drateria.data.response.pendanaanLender.responsePendanaan
import id.co.drateria.ui.LoadingDialog
import id.co.drateria.ui.borrowerMain.ProgressActivity
import id.co.drateria.ui.formater.CurrencyUtil
import id.co.drateria.ui.formater.cleanString
import id.co.drateria.ui.formater.toRupiah
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class BottomSheetPeluangFragment : BottomSheetDialogFragment(), KodeinAware {

    companion object {
        const val TAG = "BottomSheetPeluang"
    }

    override val kodein by closestKodein()

    private val viewModelFactory: LenderViewModelFactory by instance()

    /**
     * Lazy because requireContext only works once the fragment is attached, so the dialog is built
     * on its first show or dismiss.
     */
    private val loadingDialog by lazy {
        LoadingDialog(requireContext())
    }
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    /**
     * Insurance amount from the last calculate run, 0 when the insurance box is unchecked.
     */
    var asuransi : Long = 0
    /**
     * Remaining fundable amount of the loan, taken from the project data; validator rejects any
     * amount above it.
     */
    var sisa : Long = 0
    private lateinit var data: ResponseDetailProyekLender
    private lateinit var viewModel: LenderViewModel
    /**
     * Digits-only amount as last read by calculate, "0" when the field is too short; the fund
     * button passes this value to validator.
     */
    var valuedanain : String = "0"

    /**
     * Shared by newInstance, which writes the project under it, and onActivityCreated, which reads
     * it back.
     */
    private val DESCRIBABLE_KEY = "describable_key"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inside run, the owner is named explicitly as this fragment, so the ViewModel is scoped
        // to the bottom sheet rather than to the activity.
        viewModel = activity.run {
            ViewModelProvider(
                this@BottomSheetPeluangFragment,
                viewModelFactory
            ).get(LenderViewModel::class.java)
        }

        // The observer is registered here, after the ViewModel exists and before any request can
        // be sent.
        initObservers()

        return inflater.inflate(R.layout.fragment_bottomsheet_peluang, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws if the fragment was not built through newInstance, since the argument is forced
        // non-null.
        data = arguments?.getParcelable(DESCRIBABLE_KEY)!!
        // Showing or hiding both insurance rows is followed by a recalculation so the total adds
        // or drops the insurance amount.
        requireView().findViewById<CheckBox>(R.id.checkboxasuransi).setOnCheckedChangeListener { buttonView, isChecked ->
            requireView().findViewById<TextView>(R.id.asuransivalue).visibility =  if (isChecked) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.asuransiview).visibility =  if (isChecked) View.VISIBLE else View.GONE
            calculate()
        }
        sisa = data.data.sisa!!

        // Holds the last text this watcher wrote, so its own setText is told apart from user
        // input.
        var currentStr = ""
        requireView().findViewById<TextInputEditText>(R.id.textboxDanain).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val newStr = s.toString()
                if (newStr != currentStr) {
                    // The watcher is detached while it rewrites the field, otherwise setText would
                    // call onTextChanged again and recurse; it is reattached afterwards.
                    requireView().findViewById<TextInputEditText>(R.id.textboxDanain).removeTextChangedListener(this)
                    currentStr = newStr.cleanString().toRupiah()
                    requireView().findViewById<TextInputEditText>(R.id.textboxDanain).setText(currentStr)
                    //when changing setText, selection is reset.
                    requireView().findViewById<TextInputEditText>(R.id.textboxDanain).setSelection(currentStr.length)
                    requireView().findViewById<TextInputEditText>(R.id.textboxDanain).addTextChangedListener(this)
                }
            }

            // Runs after every edit, so the figures follow the typed amount live.
            override fun afterTextChanged(s: Editable?) {
                calculate()
            }
        })


        requireView().findViewById<Button>(R.id.btn_apply).setOnClickListener {
            calculate()
        }

        requireView().findViewById<Button>(R.id.btn_back).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<Button>(R.id.btn_danai).setOnClickListener {
            // If the project has no loan_id, the tap does nothing.
            data.data.project.loan_id?.let { it1 ->
                validator(
                    it1.toString(), valuedanain.toString(),
                    sisa
                )
            }
        }
    }

    private fun calculate() {
        // Any text of two characters or fewer is cleared and counted as 0, so only longer entries
        // reach the formulas.
        if(requireView().findViewById<TextInputEditText>(R.id.textboxDanain).text!!.length > 2)
            valuedanain = requireView().findViewById<TextInputEditText>(R.id.textboxDanain).text.toString().cleanString()
        else {
            requireView().findViewById<TextInputEditText>(R.id.textboxDanain).text!!.clear()
            valuedanain = "0"
        }

        if(data!!.data.project.metode_pembayaran.equals("4")){
            // payment method "4" is computed over jumlah_hari instead of tenor
            requireView().findViewById<TextView>(R.id.pendanaanvalue).text = CurrencyUtil.toRupiah(valuedanain.toLong())
            // Interest is amount × persen_bunga_lender / 100 × days / factor, truncated. With
            // 1,000,000, rate 12, 30 days and factor 360: 120,000 × 30 / 360 = 10,000.
            requireView().findViewById<TextView>(R.id.bungavalue).text = CurrencyUtil.toRupiah(((valuedanain.toDouble() * data.data.project.persen_bunga_lender!!/100) * data.data.project.jumlah_hari!!/ data.data.project.factor!!).toLong())
            // Fee is (amount + interest) × persen_fee_lender / 100 × days / factor. Continuing the
            // example with fee 1: 1,010,000 × 0.01 = 10,100, × 30 / 360 = 841.67, shown as 841.
            requireView().findViewById<TextView>(R.id.biayaadminvalue).text = CurrencyUtil.toRupiah((((valuedanain.toLong().toDouble() + ((valuedanain.toDouble()* data.data.project.persen_bunga_lender!!/100) * data.data.project.jumlah_hari!!/ data.data.project.factor!!))*data.data.project.persen_fee_lender!!/100) * data.data.project.jumlah_hari!!/ data.data.project.factor!!).toLong())
            if(requireView().findViewById<CheckBox>(R.id.checkboxasuransi).isChecked){
                // Insurance is amount × pg_value / 100 × days / factor, truncated; pg_value 2
                // gives 20,000 × 30 / 360 = 1,666.
                asuransi = (valuedanain.toLong().toDouble()* data.data.project.pg_value!!.toDouble()/100 * data.data.project.jumlah_hari!!/ data.data.project.factor!!).toInt().toLong()
            } else asuransi = 0
            requireView().findViewById<TextView>(R.id.asuransivalue).text = CurrencyUtil.toRupiah(asuransi)
            // The amount paid out is the amount plus insurance, e.g. 1,001,666.
            requireView().findViewById<TextView>(R.id.totalvalue).text = CurrencyUtil.toRupiah(valuedanain.toLong() + asuransi)
            // Net return is amount + interest − fee, computed from the untruncated values and then
            // rounded: 1,000,000 + 10,000 − 841.67 gives 1,009,158.
            val hasil = valuedanain.toLong() + (((valuedanain.toDouble() * data.data.project.persen_bunga_lender!!/100) * data.data.project.jumlah_hari!!/ data.data.project.factor!!) - ((valuedanain.toLong().toDouble() + ((valuedanain.toDouble() * data.data.project.persen_bunga_lender!!/100) * data.data.project.jumlah_hari!!/ data.data.project.factor!!))*data.data.project.persen_fee_lender!!/100) * data.data.project.jumlah_hari!!/ data.data.project.factor!!)
            requireView().findViewById<TextView>(R.id.totaldapatvalue).text = CurrencyUtil.toRupiah(Math.round(hasil))
        }  else {
            // Same formulas with tenor as the period; for example 1,000,000 at rate 12 with tenor
            // 6 and factor 12 gives interest 60,000.
            requireView().findViewById<TextView>(R.id.pendanaanvalue).text = CurrencyUtil.toRupiah(valuedanain.toLong())
            requireView().findViewById<TextView>(R.id.bungavalue).text = CurrencyUtil.toRupiah(((valuedanain.toDouble() * data.data.project.persen_bunga_lender!!/100) * data.data.project.tenor!!/ data.data.project.factor!!).toLong())
            requireView().findViewById<TextView>(R.id.biayaadminvalue).text = CurrencyUtil.toRupiah((((valuedanain.toLong().toDouble() + ((valuedanain.toDouble()* data.data.project.persen_bunga_lender!!/100) * data.data.project.tenor!!/ data.data.project.factor!!))*data.data.project.persen_fee_lender!!/100) * data.data.project.tenor!!/ data.data.project.factor!!).toLong())
            if(requireView().findViewById<CheckBox>(R.id.checkboxasuransi).isChecked){
                asuransi = (valuedanain.toLong().toDouble()* data.data.project.pg_value!!.toDouble()/100 * data.data.project.tenor!!/ data.data.project.factor!!).toLong()
            } else asuransi = 0
            requireView().findViewById<TextView>(R.id.asuransivalue).text = CurrencyUtil.toRupiah(asuransi)
            requireView().findViewById<TextView>(R.id.totalvalue).text = CurrencyUtil.toRupiah(valuedanain.toLong() + asuransi)
            val hasil = valuedanain.toLong() + (((valuedanain.toDouble() * data.data.project.persen_bunga_lender!!/100) * data.data.project.tenor!!/ data.data.project.factor!!) - ((valuedanain.toLong().toDouble() + ((valuedanain.toDouble() * data.data.project.persen_bunga_lender!!/100) * data.data.project.tenor!!/ data.data.project.factor!!))*data.data.project.persen_fee_lender!!/100) * data.data.project.tenor!!/ data.data.project.factor!!)
            requireView().findViewById<TextView>(R.id.totaldapatvalue).text = CurrencyUtil.toRupiah(Math.round(hasil))
        }
    }

    /**
     * Creates a fresh fragment carrying the model under DESCRIBABLE_KEY; nothing from the
     * receiving instance is used.
     */
    fun newInstance(modelToPass: ResponseDetailProyekLender): BottomSheetPeluangFragment {
        val fragment = BottomSheetPeluangFragment()
        val bundle = Bundle()
        bundle.putParcelable(DESCRIBABLE_KEY, modelToPass)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Each check sets its own flag, so every failing message appears at once; only when all pass
     * is the request sent. For example, with sisa 5,000,000 an amount of 6,000,000 sets the field
     * error and nothing is sent.
     */
    fun validator(loan_id: String, valuedanain: String, sisa: Long) {

        var cleaning = true
        var checkbox = true
        var cekinput = true

        if (requireView().findViewById<TextInputEditText>(R.id.textboxDanain).text.isNullOrEmpty()) {
            requireView().findViewById<TextInputEditText>(R.id.textboxDanain).error = "Harap isi nominal pendanaan anda"
            cleaning = false
        }

        if (!requireView().findViewById<CheckBox>(R.id.checkboxsk).isChecked) {
            requireView().findViewById<TextView>(R.id.alert_checkbox).text = "Harap check untuk menyetujui informasi yang tercantum"
            checkbox = false
        } else requireView().findViewById<TextView>(R.id.alert_checkbox).text = ""

        if(valuedanain.toLong() > sisa) {
            requireView().findViewById<TextInputEditText>(R.id.textboxDanain).error = "Jumlah pendanaan melebihi batas pinjaman"
            cekinput = false
        }

        if (cleaning && checkbox && cekinput) {
            // The loading dialog stays up until the observer receives a result.
            loadingDialog.show(true)
            // Sends the loan id, the amount, and both checkbox states, the terms box being checked
            // on this path, with an empty final argument.
            viewModel.fetchPendanaanLender(loan_id, valuedanain.toLong(), requireView().findViewById<CheckBox>(R.id.checkboxsk).isChecked, requireView().findViewById<CheckBox>(R.id.checkboxasuransi).isChecked,"")
        }
    }

    private fun initObservers() {
        viewModel.postPendanaanLender.observe(viewLifecycleOwner, { pendanaan ->
            when (pendanaan) {
                // A null result is shown through viewModel.message in the alert view; both status
                // branches show the same text.
                null -> {
                    loadingDialog.dismiss()
                    if (viewModel.status != "ERROR") {
                        loadingDialog.dismiss()
                        requireView().findViewById<View>(R.id.alert_pendanaan_lender).findViewById<TextView>(R.id.alert_text).text = viewModel.message
                    } else {
                        loadingDialog.dismiss()
                        requireView().findViewById<View>(R.id.alert_pendanaan_lender).findViewById<TextView>(R.id.alert_text).text = viewModel.message
                    }
                }
                else -> {
                    loadingDialog.dismiss()
                    // Only an "OK" status continues; any other non-null status just closes the
                    // loading dialog.
                    if(pendanaan.status.equals("OK")) {
                        loadingDialog.dismiss()
                        val builder = AlertDialog.Builder(requireActivity())
                        builder.setTitle("drateria.co.id says")
                        builder.setMessage("Pendanaan telah ditambahkan pada tagihan Anda, silahkan melanjutkan kepada halaman pembayaran")
                        builder.setPositiveButton("OK", { dialogInterface: DialogInterface, i: Int -> })
                        val dialog: AlertDialog = builder.create()
                        dialog.show()
                        // Adds one to the cart counter kept in Hawk under "cartItem".
                        Hawk.put("cartItem", Hawk.get<Int>("cartItem") + 1)
                        navigateToProgress()
                    }
                }
            }
        })
    }

    private fun navigateToProgress() {
        Intent(requireActivity(), ProgressActivity::class.java).also {
            // CLEAR_TOP removes the activities above an existing ProgressActivity in the task
            // instead of stacking another; the "direction" extra is set to "pendanaanku".
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            it.putExtra("direction", "pendanaanku")
            startActivity(it)
        }
    }
}
