/*
 * Builds and drives a loan-application form screen. When the view is created, it subscribes to the
 * view model's LiveData for provinces and banks, fills the spinners from them, and wires handlers
 * for two checkbox popups, three payment radio buttons and a simpan/edit toggle. The property
 * spinners form a four-level cascade: a chosen province loads kota through getOneProvinsi, a kota
 * loads kecamatan, and a kecamatan loads kelurahan, each level resetting the ones below. Every
 * cascade list starts with a placeholder at position 0, so selections at 0 are ignored and lookups
 * into response data subtract one. The field mutableListBank is filled by the bank observer and
 * read by position in the bank_penyedia listener.
 */
package id.co.drateria.ui.borrowerMain.pinjaman.fragment_content

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import id.co.drateria.R
import id.co.drateria.data.response.ajukanPinjaman.data_loan_afilasi
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BorrowerAjukanPinjamanFragment : Fragment(), KodeinAware {

    /**
     * Resolves the Kodein container from the fragment's Android context, so the injected
     * properties below can be looked up from it.
     */
    override val kodein by kodein()

    /**
     * Gates the simpan handler: only a value of zero or less lets a save show the berhasil view
     * and swap the enabled states of simpan and edit.
     */
    var STEP_ERROR = 0
    /**
     * Shared between the bank observer, which refills it, and the bank_penyedia selection
     * listener, which indexes it with the spinner position, so both must see the same list object.
     */
    val mutableListBank = mutableListOf<String?>();

    var arrayloan = data_loan_afilasi("-","-",0,"-","-");
    var arraydata = arrayOf(arrayloan);

    /**
     * Looked up from the Kodein container through instance(); every observer below reads its
     * LiveData from this one view model.
     */
    val viewModel: BorrowerAjukanPinjamanViewModel by instance()

    /**
     * Every subscription uses viewLifecycleOwner, so updates are delivered only while the view
     * exists; this is what lets the callbacks call getView()!! without a null view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only logs a non-null response; nothing on screen depends on it.
        viewModel.getDataAjukanPinjaman()?.observe(viewLifecycleOwner, Observer { pinjaman ->
            if (pinjaman != null) {
                Log.i("respons get pinjaman", pinjaman.toString())
            }
        })

        // Runs on each province emission and rebuilds the province and kota spinners from scratch,
        // which discards any earlier cascade selection.
        viewModel.response_provinsi()?.observe(viewLifecycleOwner, Observer { provinsi ->
            val mutableListProvinsi = mutableListOf<String?>()
            // Declared var because the province listener assigns a new list to it after each
            // province pick.
            var mutableListKota = mutableListOf<String?>()
            // Holds each province's value in parallel with its display name, so a spinner position
            // can be turned into the value that getOneProvinsi needs.
            val mutableListProvinsiValue = mutableListOf<String?>()

            // The same placeholder goes first in all three lists, so position 0 means nothing is
            // chosen and positions stay aligned between the name and value lists.
            mutableListProvinsi.add("-Pilih Salah Satu-");
            mutableListKota.add("-Pilih Salah Satu-");
            mutableListProvinsiValue.add("-Pilih Salah Satu-");

            // Province i in the response lands at position i + 1 in both lists; for example, the
            // third province sits at position 3.
            for (prov in provinsi.data){
                mutableListProvinsi.add(prov.name);
                mutableListProvinsiValue.add(prov.value);
            }

            // simple_list_item_activated_1 is used for the closed spinner row, while the dropdown
            // rows get the separate layout set on the next line.
            val arrayAdapterProvinsi = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableListProvinsi);
            // Specify the layout to use when the list of choices appears
            arrayAdapterProvinsi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            getView()!!.findViewById<View>(R.id.provinsi_jaminan_properti).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = arrayAdapterProvinsi

            // Until a province is picked, the kota spinner holds only the placeholder.
            var arrayAdapterKota = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableListKota);
            // Specify the layout to use when the list of choices appears
            arrayAdapterKota.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            getView()!!.findViewById<View>(R.id.kota_jaminan_properti).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = arrayAdapterKota

            // A Spinner reports its initial position 0 through onItemSelected when the adapter is
            // attached; the position != 0 check keeps that call and any later pick of the
            // placeholder from starting a lookup.
            getView()!!.findViewById<View>(R.id.provinsi_jaminan_properti).findViewById<Spinner>(R.id.dropdown_value_vertical).setOnItemSelectedListener(object: AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long){
                    if (position != 0){
                        // Clears the lower levels before the request, so a stale kota or kecamatan
                        // is not shown while the new list loads.
                        SetTextView("kota_jaminan_properti", "-Pilih Salah Satu-")
                        SetTextView("kecamatan_jaminan_properti", "-Pilih Salah Satu-")

                        // Because the value list carries the placeholder at index 0, position is
                        // used directly here, unlike the lower levels, which index the raw
                        // response with position - 1.
                        viewModel.getOneProvinsi(mutableListProvinsiValue.get(position)).observe(viewLifecycleOwner, Observer { provinsi ->
                            if (provinsi != null) {
                                // A fresh list and adapter replace the old ones, so cities from a
                                // previously chosen province do not remain.
                                mutableListKota = mutableListOf<String?>();
                                mutableListKota.add("-Pilih Salah Satu-");

                                SetTextView("kecamatan_jaminan_properti", "-Pilih Salah Satu-")
                                SetTextView("kelurahan_jaminan_properti", "-Pilih Salah Satu-")

                                for (prov in provinsi.data){
                                    mutableListKota.add(prov.name);
                                }

                                // Reassigns the captured var, so the outer arrayAdapterKota now
                                // refers to the adapter for the current province.
                                arrayAdapterKota = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableListKota);
                                // Specify the layout to use when the list of choices appears
                                arrayAdapterKota.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // Apply the adapter to the spinner
                                getView()!!.findViewById<View>(R.id.kota_jaminan_properti).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = arrayAdapterKota

                                // This listener closes over this emission's provinsi, so a kota
                                // position always indexes the city list that is currently shown.
                                getView()!!.findViewById<View>(R.id.kota_jaminan_properti).findViewById<Spinner>(R.id.dropdown_value_vertical).setOnItemSelectedListener(object: AdapterView.OnItemSelectedListener {
                                    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long){
                                        if (position != 0){
                                            SetTextView("kecamatan_jaminan_properti", "-Pilih Salah Satu-")

                                            SetTextView("kelurahan_jaminan_properti", "-Pilih Salah Satu-")


                                            // The kota spinner has a placeholder but provinsi.data
                                            // does not, so position 1 maps to data[0]; for
                                            // example, picking position 4 requests data[3].value.
                                            viewModel.getOneProvinsi(provinsi.data.get(position-1).value).observe(viewLifecycleOwner, Observer { kota ->
                                                if (kota != null) {
                                                    // The kecamatan list is rebuilt on each kota
                                                    // response: a placeholder, then one name per entry
                                                    // in kota.data.
                                                    val mutableListKecamatan = mutableListOf<String?>();
                                                    mutableListKecamatan.add("-Pilih Salah Satu-");

                                                    SetTextView("kecamatan_jaminan_properti", "-Pilih Salah Satu-")
                                                    SetTextView("kelurahan_jaminan_properti", "-Pilih Salah Satu-")

                                                    for (prov in kota.data){
                                                        mutableListKecamatan.add(prov.name);
                                                    }

                                                    val arrayAdapterKecamatan = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableListKecamatan);
                                                    // Specify the layout to use when the list of choices appears
                                                    arrayAdapterKecamatan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                    // Apply the adapter to the spinner
                                                    getView()!!.findViewById<View>(R.id.kecamatan_jaminan_properti).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = arrayAdapterKecamatan



                                                    // Same guard and offset as the level above: position
                                                    // 0 is ignored, and position p reads kota.data[p -
                                                    // 1].
                                                    getView()!!.findViewById<View>(R.id.kecamatan_jaminan_properti).findViewById<Spinner>(R.id.dropdown_value_vertical).setOnItemSelectedListener(object: AdapterView.OnItemSelectedListener {
                                                        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long){
                                                            if (position != 0){
                                                                SetTextView("kelurahan_jaminan_properti", "-Pilih Salah Satu-")


                                                                // The kelurahan level is the last one; its spinner
                                                                // gets an adapter but no selection listener, so
                                                                // picking a kelurahan triggers nothing further.
                                                                viewModel.getOneProvinsi(kota.data.get(position-1).value).observe(viewLifecycleOwner, Observer { kecamatan ->
                                                                    if (kecamatan != null) {
                                                                        // Built the same way as the levels above, with a
                                                                        // placeholder first and then one name per entry in
                                                                        // kecamatan.data.
                                                                        val mutableListKelurahan = mutableListOf<String?>();
                                                                        mutableListKelurahan.add("-Pilih Salah Satu-");

                                                                        SetTextView("kelurahan_jaminan_properti", "-Pilih Salah Satu-")

                                                                        for (prov in kecamatan.data){
                                                                            mutableListKelurahan.add(prov.name);
                                                                        }

                                                                        val arrayAdapterKelurahan = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableListKelurahan);
                                                                        // Specify the layout to use when the list of choices appears
                                                                        arrayAdapterKelurahan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                        // Apply the adapter to the spinner
                                                                        getView()!!.findViewById<View>(R.id.kelurahan_jaminan_properti).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = arrayAdapterKelurahan

                                                                    }
                                                                })

                                                            }
                                                        }

                                                        // Nothing is reset when the selection clears; the
                                                        // lower levels keep whatever they last showed.
                                                        override fun onNothingSelected(parent: AdapterView<*>) {

                                                        }
                                                    })
                                                }
                                            })

                                        }
                                    }

                                    // Nothing is reset when the selection clears; the lower levels
                                    // keep whatever they last showed.
                                    override fun onNothingSelected(parent: AdapterView<*>) {

                                    }
                                })
                            }
                        })

                    }
                }

                // Nothing is reset when the selection clears; the lower levels keep whatever they
                // last showed.
                override fun onNothingSelected(parent: AdapterView<*>) {

                }
            })
        })


        // mutableListBank is a field, and each emission clears it before refilling it. It has no
        // placeholder, so spinner positions match list indexes one to one.
        viewModel.getDropdownBank()?.observe(viewLifecycleOwner, Observer { total ->
            mutableListBank.clear()
            // The bank list is copied in response order, so spinner position i is bank i of
            // total.data.bank.
            for (list in total.data.bank){
                mutableListBank.add(list.name);
            }
            // An ArrayAdapter keeps the list it is given, so clearing and refilling
            // mutableListBank on a later emission changes the same backing data before the new
            // adapters are attached.
            val arrayAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableListBank);
            // Specify the layout to use when the list of choices appears
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            getView()!!.findViewById<View>(R.id.bank_penyedia).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = arrayAdapter

            // Both spinners show the same bank names from one list, but each gets its own adapter
            // so each keeps its own selection.
            val arrayAdapterNamaBank = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableListBank);
            // Specify the layout to use when the list of choices appears
            arrayAdapterNamaBank.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            getView()!!.findViewById<View>(R.id.nama_bank_lain).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = arrayAdapterNamaBank
        })



        // Each tap builds a new popup with fresh, all-unchecked options, so ticks from an earlier
        // opening are not restored inside the popup.
        view.modal_kerja.lnr.setOnClickListener {
            val window = PopupWindow(context!!)
            // Inflated with a null parent because the view becomes the PopupWindow's content
            // rather than part of the fragment's hierarchy.
            val linear = requireActivity().layoutInflater.inflate(R.layout.window_checkbox, null)

            linear.title.text = "Pilih Jenis Syariah"

            // Each DropdownBankChild is created with a title and false; the click handler later
            // writes each row's isChecked back into this list, and the selesai handler reads it.
            val slctsectr = mutableListOf<DropdownBankChild>()
            slctsectr.add(0, DropdownBankChild("Murabahah", false))
            slctsectr.add(1, DropdownBankChild("Mudharabah", false))
            slctsectr.add(2, DropdownBankChild("Musyarakah", false))
            slctsectr.add(3, DropdownBankChild("Lainnya", false))
            // Holds the live preview text; "-" stands for nothing ticked, and each ticked title is
            // appended with a trailing ";".
            var stringSector = "-"
            var ckbcount = 0

            // The cast succeeds because mutableListOf creates a java.util.ArrayList on the JVM.
            val adptr = CheckBoxAdapter(requireActivity(), slctsectr as ArrayList<DropdownBankChild>)
            linear.box.adapter = adptr

            // Here view is the tapped row, not the fragment root; a row tap flips that row's
            // checkbox by hand and mirrors the new state into slctsectr.
            linear.box.setOnItemClickListener { parent, view, position, id ->
                val ckb = view.box; ckb.isChecked = !ckb.isChecked; slctsectr[position].isChecked =
                    ckb.isChecked
                if (ckb.isChecked) {
                    // The "-" marker is dropped before the first title is appended, so ticking
                    // Murabahah gives "Murabahah;" rather than "-Murabahah;".
                    if (stringSector == "-") {
                        stringSector = ""
                    }
                    stringSector = stringSector + "${slctsectr[position].title};"
                    Log.d("checkboxadapter", "$stringSector label")
                    ckbcount++
                } else {
                    // Unticking removes exactly "title;"; for example, "Murabahah;Musyarakah;"
                    // minus Murabahah gives "Musyarakah;".
                    stringSector =
                        stringSector.replace("${slctsectr[position].title};", "")
                    ckbcount--
                    Log.d(
                        "checkboxadapter",
                        "$stringSector label ${stringSector.length} ${slctsectr[position].title}"
                    )
                    // Once the last title is removed, the preview goes back to the "-" marker.
                    if (stringSector.isEmpty()) {
                        stringSector = "-"
                    }
                    if (stringSector == ";") {
                        stringSector = "-"
                    }
                }
                // The field under modal_kerja shows this live ";"-joined preview while the popup
                // is open.
                modal_kerja.text.text = stringSector
            }

            // The final text ignores the tick order and joins checked titles with commas in list
            // order; ticking Musyarakah and then Murabahah gives "Murabahah,Musyarakah".
            linear.selesai_ckb.setOnClickListener {
                var a = ""
                var j = 0
                for (i in slctsectr){
                    if (i.isChecked){
                        if(j==0){
                            a=a+i.title;
                        }else{
                            a=a+","+i.title;
                        }
                        j++;
                    }
                    // modal_kerja_lainnya is shown or hidden only here, on selesai, based on
                    // whether the Lainnya option is ticked.
                    if(i.title=="Lainnya"){
                        if(i.isChecked){
                            modal_kerja_lainnya.visibility = View.VISIBLE
                        }else{
                            modal_kerja_lainnya.visibility = View.GONE
                        }
                    }
                }
                // With nothing ticked, a stays empty, so the current stringSector, normally "-",
                // is kept.
                if(a.isNotEmpty()) stringSector = a
                modal_kerja.text.text = stringSector
                window.dismiss()
            }

            window.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                contentView = linear
                isOutsideTouchable = true
                // The fragment root view supplies the window token; Gravity.BOTTOM with zero
                // offsets places the popup at the bottom edge of that window.
                showAtLocation(view, Gravity.BOTTOM, 0, 0)
            }
        }

        // Works the same way as the modal_kerja popup, with its own option titles, and has no
        // follow-up field for any option.
        view.modal_digunakan.lnr.setOnClickListener{
            val window = PopupWindow(context!!)
            var linear=requireActivity().layoutInflater.inflate( R.layout.window_checkbox, null)

            linear.title.text="Pilih Penggunaan Modal"

            val slctsectr= mutableListOf<DropdownBankChild>()
            slctsectr.add(0, DropdownBankChild("Pembelian persediaan",false))
            slctsectr.add(1, DropdownBankChild("Persiapan maupun pelaksanaan dari suatu proyek",false))
            slctsectr.add(2, DropdownBankChild("Pembayaran biaya operasional almr corrent maupun salary",false))
            slctsectr.add(3, DropdownBankChild("Negative acth modal kerja",false))
            var stringSector="-"
            var ckbcount = 0

            val adptr=CheckBoxAdapter(requireActivity(),slctsectr as ArrayList<DropdownBankChild>)
            linear.box.adapter=adptr

            // The same toggle-and-preview logic as the first popup; the preview is written to
            // modal_digunakan.
            linear.box.setOnItemClickListener { parent, view, position, id ->
                val ckb=view.box
                ckb.isChecked=!ckb.isChecked
                slctsectr[position].isChecked=ckb.isChecked
                if(ckb.isChecked){
                    if(stringSector=="-"){stringSector=""}
                    stringSector="${stringSector}${slctsectr[position].title};"
                    Log.d("checkboxadapter","$stringSector label")
                    ckbcount++
                }else{
                    stringSector=stringSector.replace("${slctsectr[position].title};","")
                    ckbcount--
                    if(stringSector.isEmpty()){
                        stringSector="-"
                    }
                    if(stringSector==";"){
                        stringSector="-"
                    }
                }
                modal_digunakan.text.text=stringSector
            }

            // Joins the checked titles with commas in list order; with none checked, it keeps the
            // current stringSector.
            linear.selesai_ckb.setOnClickListener {
                var a=""
                var j=0
                for (i in slctsectr){
                    if (i.isChecked){
                        if(j==0){
                            a=a+i.title;
                        }else{
                            a=a+","+i.title;
                        }
                        j++;
                    }

                }
                if(a.isNotEmpty())stringSector=a

                modal_digunakan.text.text=stringSector
                window.dismiss()
            }

            window.apply {
                width= ViewGroup.LayoutParams.WRAP_CONTENT
                height= ViewGroup.LayoutParams.WRAP_CONTENT
                contentView=linear
                isOutsideTouchable=true
                showAtLocation(
                    view,
                    Gravity.BOTTOM,
                    0,
                    0
                )
            }
        }


        viewModel.getSuccessValue()?.observe(viewLifecycleOwner, Observer { success ->
            var handler = Handler();
            if (success == "Success"){
                handler.postDelayed({
                    if (context != null){
                    }
                }, 4000);
            }

        })


        // Set once, before any bank data arrives, and relies on mutableListBank having no
        // placeholder, so position matches the list index.
        view.bank_penyedia.dropdown_value_vertical.setOnItemSelectedListener(object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long){
                // Only the entry titled Lainnya reveals the account-name and other-bank fields;
                // every other bank hides them.
                if(mutableListBank[position]!="Lainnya"){
                    view_nama_rekening_tujuan.visibility = View.GONE
                    view_nama_bank_lain.visibility = View.GONE
                }else{
                    view_nama_rekening_tujuan.visibility = View.VISIBLE
                    view_nama_bank_lain.visibility = View.VISIBLE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        })



        // The three handlers keep the buttons mutually exclusive by unchecking the other two
        // themselves.
        view.radio1.setOnClickListener {
            getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio1).isChecked;
            getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio2).isChecked = false;
            getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio3).isChecked = false;

            // Options 1 and 2 show the jangka_waktu section, while option 3 switches to
            // jangka_waktu_harian; exactly one of the two sections is visible after any click.
            getView()!!.findViewById<View>(R.id.jangka_waktu).setVisibility(View.VISIBLE);
            getView()!!.findViewById<View>(R.id.jangka_waktu_harian).setVisibility(View.GONE);
        }

        view.radio2.setOnClickListener {
            getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio1).isChecked = false;
            getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio2).isChecked;
            getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio3).isChecked = false;

            getView()!!.findViewById<View>(R.id.jangka_waktu).setVisibility(View.VISIBLE);
            getView()!!.findViewById<View>(R.id.jangka_waktu_harian).setVisibility(View.GONE);
        }

        view.radio3.setOnClickListener {
            getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio1).isChecked = false;
            getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio2).isChecked = false;
            getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio3).isChecked;

            getView()!!.findViewById<View>(R.id.jangka_waktu).setVisibility(View.GONE);
            getView()!!.findViewById<View>(R.id.jangka_waktu_harian).setVisibility(View.VISIBLE);
        }

        // The simpan and edit buttons act as a pair: a save shows berhasil and leaves only edit
        // enabled, and edit reverses all three changes.
        view.simpan.setOnClickListener {
            if (STEP_ERROR<=0){
                view.berhasil.visibility = View.VISIBLE
                view.simpan.isEnabled = false
                view.edit.isEnabled = true
            }
        }
        view.edit.setOnClickListener {
            view.berhasil.visibility = View.GONE
            view.simpan.isEnabled = true
            view.edit.isEnabled = false
        }


    }

    /**
     * v must be an EditText, or the cast in the callback throws, and the fragment must be attached
     * because requireContext is called.
     */
    fun openDatePickerDialog(v: View) {
        // The pattern gives a two-digit day, the full English month name and a four-digit year,
        // joined by dashes; Locale.ENGLISH keeps the month name in English whatever the device
        // language.
        val dateFormatter = SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH)

        // run returns the built dialog, and show() is called on it; the picker opens on today's
        // date taken from this Calendar.
        Calendar.getInstance().run {
            // The picker's month is zero-based, like Calendar.MONTH, so it is stored unchanged;
            // index 2 is formatted as March.
            DatePickerDialog(
                requireContext(),
                R.style.datepicker,
                { _, year, month, dayOfMonth ->
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month)
                    set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    (v as EditText).setText(dateFormatter.format(time))
                },
                get(Calendar.YEAR),
                get(Calendar.MONTH),
                get(Calendar.DAY_OF_MONTH)
            )
        }.show()
    }
}
