/*
 * Builds the borrower loan application screen from a layout, then fills it from two view models
 * that are both scoped to this fragment. A login token read from shared preferences is passed to
 * BorrowerViewModel, whose borrower data is observed so that a failed call writes an error message
 * into the alert view. The same dropdown widget is looked up inside several included blocks, and a
 * province request through GetOneDataViewModel fills the property province dropdown. A tap on the
 * purpose field opens BorrowerEditProfil. onActivityCreated then fetches BorrowerViewModel again
 * into viewModel.
 */
package id.co.drateria.ui.borrowerMain.pinjaman.fragment_content

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.data.response.ajukanPinjaman.ResponseAjukanPinjaman
import id.co.drateria.data.response.getDataBorrower.ResponseGetDataBorrower
import id.co.drateria.ui.borrowerMain.viewModel.BorrowerViewModel
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class BorrowerAjukanPinjamanFragment : Fragment(), KodeinAware {
    /**
     * Kodein supplies this factory lazily, so it is resolved the first time onCreateView reads it.
     */
    private val factory: ViewModelFactory by instance()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        requireActivity().setTitle("Ajukan Pinjaman Borrower")
        val view = inflater.inflate(R.layout.borrower_ajukan_pinjaman_fragment, container, false)
        sharedPreferences = requireActivity().getSharedPreferences("http.codes",Context.MODE_PRIVATE)

        val getinfoborrower = ViewModelProviders.of(this, factory).get(BorrowerViewModel::class.java)
        // A missing token key falls back to the empty string, so the request is sent even when no
        // token was saved.
        getinfoborrower.getInformationBorrower(sharedPreferences!!.getString("token", "").toString())
        // Bound to viewLifecycleOwner, so updates stop once the fragment's view is destroyed and
        // are not delivered to a stale view.
        getinfoborrower.responseGetBorrower.observe(viewLifecycleOwner, Observer { response: ResponseGetDataBorrower? ->
            if (response == null){
                // A null response with any status other than "ERROR" shows the fixed "Internal
                // Server Error" text; only an "ERROR" status shows the view model's own message.
                if (getinfoborrower.status != "ERROR"){
                    view.findViewById<View>(R.id.alert_ajukan_pinjaman).findViewById<TextView>(R.id.alert_text).setText(
                        "Internal Server Error")
                }else{
                    view.findViewById<View>(R.id.alert_ajukan_pinjaman).findViewById<TextView>(R.id.alert_text).setText(
                        getinfoborrower.message)
                }
            }else{
                if (response.status == "OK"){

                }
            }
        })
        val data_diri_borrower = view.findViewById<TextInputEditText>(R.id.tujuan_pinjaman)
        // Starts the profile screen with a "group" extra. With CLEAR_TOP plus SINGLE_TOP, an
        // instance already in the task is reused and the activities above it are closed, instead
        // of stacking a new copy.
        data_diri_borrower.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent: Intent? = Intent(activity, BorrowerEditProfil::class.java)
                intent?.putExtra("group", "no group")
                intent?.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                // Uses activity with a null-safe call, so nothing starts if the fragment is no
                // longer attached.
                activity?.startActivity(intent)
            }
        })


        // Payment method names and ids come from two separate string array resources.
        list_nama_all_borrower = resources.getStringArray(R.array.metode_pembayaran)

        list_id_all_borrower = resources.getStringArray(R.array.metode_pembayaran_id)

        var arraydata = ArrayList<data_loan_afilasi>()


        val metode_pembayaran = view.findViewById<LinearLayout>(R.id.metode_pembayaran)
        // Every included block reuses the id dropdown_sekali_text, so each lookup starts from its
        // own container; a search from the root view would return the same first match every time.
        val metode_pembayaran_dropdown =
            metode_pembayaran.findViewById<AutoCompleteTextView>(R.id.dropdown_sekali_text)
        // Safe Args reads these values from the arguments bundle; requireArguments throws if the
        // fragment was opened without any arguments.
        var metode_pembayaran_dropdown_val = BorrowerAjukanPinjamanFragmentArgs.fromBundle(requireArguments()).metodepembayarandropdown

        val jangka_waktu = view.findViewById<LinearLayout>(R.id.jangka_waktu)
        val jangka_waktu_dropdown =
            jangka_waktu.findViewById<AutoCompleteTextView>(R.id.dropdown_sekali_text)
        var jangka_waktu_dropdown_val = BorrowerAjukanPinjamanFragmentArgs.fromBundle(requireArguments()).jangkawaktupinjaman

        val tipe_jaminan = view.findViewById<LinearLayout>(R.id.tipe_jaminan)
        val tipe_jaminan_dropdown =
            tipe_jaminan.findViewById<AutoCompleteTextView>(R.id.dropdown_sekali_text)

        val tipe_jaminan_kendaraan = view.findViewById<LinearLayout>(R.id.tipe_jaminan_kendaraan)
        val tipe_jaminan_kendaraan_dropdown =
            tipe_jaminan_kendaraan.findViewById<AutoCompleteTextView>(R.id.dropdown_sekali_text)

        val jenis_surat = view.findViewById<LinearLayout>(R.id.jenis_surat)
        val jenis_surat_dropdown =
            jenis_surat.findViewById<AutoCompleteTextView>(R.id.dropdown_sekali_text)


        val tahun_perolehan_jaminan_kendaraan = view.findViewById<LinearLayout>(R.id.tahun_perolehan_jaminan_kendaraan)
        val tahun_perolehan_jaminan_kendaraan_dropdown =
            tahun_perolehan_jaminan_kendaraan.findViewById<AutoCompleteTextView>(R.id.dropdown_sekali_text)

        val bentuk_jaminan_properti = view.findViewById<LinearLayout>(R.id.bentuk_jaminan_properti)
        val bentuk_jaminan_properti_dropdown =
            bentuk_jaminan_properti.findViewById<AutoCompleteTextView>(R.id.dropdown_sekali_text)

        val provinsi_jaminan_properti = view.findViewById<LinearLayout>(R.id.provinsi_jaminan_properti)
        val provinsi_jaminan_properti_dropdown =
            provinsi_jaminan_properti.findViewById<AutoCompleteTextView>(R.id.dropdown_sekali_text)

        val kota_jaminan_properti = view.findViewById<LinearLayout>(R.id.kota_jaminan_properti)
        val kota_jaminan_properti_dropdown =
            kota_jaminan_properti.findViewById<AutoCompleteTextView>(R.id.dropdown_sekali_text)

        var getprovinsi = ViewModelProviders.of(this, factory).get(
            GetOneDataViewModel::class.java)
        // The request starts before the observer is attached; LiveData still hands the latest
        // value to an observer that registers later.
        getprovinsi.getprovince()
        getprovinsi.listresponseprovinsi.observe(viewLifecycleOwner, Observer { response: Array<item_provinsi>? ->
            if (response == null){
                // Same rule as the borrower call, but the message goes to the custom toast view's
                // body text.
                if (getprovinsi.status != "ERROR"){
                    view.findViewById<View>(R.id.toast_custom).findViewById<TextView>(R.id.text_body).setText("Internal Server Error")
                }else{
                    view.findViewById<View>(R.id.toast_custom).findViewById<TextView>(R.id.text_body).setText(getprovinsi.message)
                }
            }else{
                val datapropinsi =
                    response
                val list_daftarprovinsi = ArrayList<String>() // ArrayList<String>
                // The placeholder holds position 0, so the province at response index i appears at
                // dropdown position i + 1. For example, three provinces produce four entries.
                list_daftarprovinsi.add("-Pilih Salah Satu-")
                datapropinsi.forEach {
                    list_daftarprovinsi.add(it.provinsi)
                }
                val adapterprovinsi =
                    ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, list_daftarprovinsi)
                provinsi_jaminan_properti_dropdown.setAdapter(adapterprovinsi)
            }
        })

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Same owner and class as in onCreateView, so this returns the BorrowerViewModel instance
        // that was already created and not a new one.
        viewModel = ViewModelProviders.of(this, factory).get(BorrowerViewModel::class.java)
    }

}
