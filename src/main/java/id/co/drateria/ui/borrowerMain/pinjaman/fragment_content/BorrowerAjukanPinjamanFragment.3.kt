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
     * Saving goes ahead only while this is zero or below.
     */
    var STEP_ERROR = 0
    val mutableListBank = mutableListOf<String?>();

    /**
     * This placeholder is the first element of arraydata, so arraydata is never empty even before
     * any row is added.
     */
    var arrayloan = data_loan_afilasi("-","-",0,"-","-");
    var arraydata = arrayOf(arrayloan);

    override val kodein by kodein()
    val viewModel: BorrowerAjukanPinjamanViewModel by instance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This response is only logged here and fills no view.
        viewModel.getDataAjukanPinjaman()?.observe(viewLifecycleOwner, Observer { pinjaman ->
            if (pinjaman != null) {
                Log.i("respons get pinjaman", pinjaman.toString())
            }
        })

        viewModel.response_provinsi()?.observe(viewLifecycleOwner, Observer { provinsi ->
            val mutableListProvinsi = mutableListOf<String?>()
            var mutableListKota = mutableListOf<String?>()
            val mutableListProvinsiValue = mutableListOf<String?>()

            // Index 0 of every cascading list is the "-Pilih Salah Satu-" placeholder. All
            // position checks and position-1 offsets below depend on it staying first.
            mutableListProvinsi.add("-Pilih Salah Satu-");
            mutableListKota.add("-Pilih Salah Satu-");
            mutableListProvinsiValue.add("-Pilih Salah Satu-");

            for (prov in provinsi.data){
                mutableListProvinsi.add(prov.name);
                mutableListProvinsiValue.add(prov.value);
            }

            val arrayAdapterProvinsi = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableListProvinsi);
            // Specify the layout to use when the list of choices appears
            arrayAdapterProvinsi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            getView()!!.findViewById<View>(R.id.provinsi_jaminan_properti).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = arrayAdapterProvinsi

            var arrayAdapterKota = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableListKota);
            // Specify the layout to use when the list of choices appears
            arrayAdapterKota.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            getView()!!.findViewById<View>(R.id.kota_jaminan_properti).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = arrayAdapterKota

            getView()!!.findViewById<View>(R.id.provinsi_jaminan_properti).findViewById<Spinner>(R.id.dropdown_value_vertical).setOnItemSelectedListener(object: AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long){
                    // Position 0 is the placeholder, so choosing it loads nothing and leaves the
                    // lower levels as they are.
                    if (position != 0){
                        // Lower levels are reset before the new city list arrives, so no city or
                        // district from the previous province stays on screen.
                        SetTextView("kota_jaminan_properti", "-Pilih Salah Satu-")
                        SetTextView("kecamatan_jaminan_properti", "-Pilih Salah Satu-")

                        // The province spinner and mutableListProvinsiValue both carry the
                        // placeholder at index 0, so position indexes the value list directly with
                        // no offset. The same lookup serves every level: it gets the chosen
                        // parent's value, and its data fills the next spinner.
                        viewModel.getOneProvinsi(mutableListProvinsiValue.get(position)).observe(viewLifecycleOwner, Observer { provinsi ->
                            if (provinsi != null) {
                                // A fresh list is built rather than cleared in place, and a new
                                // adapter is set below, so the spinner only ever shows the current
                                // province's cities.
                                mutableListKota = mutableListOf<String?>();
                                mutableListKota.add("-Pilih Salah Satu-");

                                SetTextView("kecamatan_jaminan_properti", "-Pilih Salah Satu-")
                                SetTextView("kelurahan_jaminan_properti", "-Pilih Salah Satu-")

                                for (prov in provinsi.data){
                                    mutableListKota.add(prov.name);
                                }

                                arrayAdapterKota = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableListKota);
                                // Specify the layout to use when the list of choices appears
                                arrayAdapterKota.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // Apply the adapter to the spinner
                                getView()!!.findViewById<View>(R.id.kota_jaminan_properti).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = arrayAdapterKota

                                // This listener is set again every time a province response
                                // arrives, so it always indexes the provinsi response that built
                                // the current city list.
                                getView()!!.findViewById<View>(R.id.kota_jaminan_properti).findViewById<Spinner>(R.id.dropdown_value_vertical).setOnItemSelectedListener(object: AdapterView.OnItemSelectedListener {
                                    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long){
                                        if (position != 0){
                                            SetTextView("kecamatan_jaminan_properti", "-Pilih Salah Satu-")

                                            SetTextView("kelurahan_jaminan_properti", "-Pilih Salah Satu-")


                                            // The city spinner's list has a placeholder that
                                            // provinsi.data lacks, so position-1 maps the choice
                                            // back into the response. Position 0 never gets here
                                            // because of the check above.
                                            viewModel.getOneProvinsi(provinsi.data.get(position-1).value).observe(viewLifecycleOwner, Observer { kota ->
                                                if (kota != null) {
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



                                                    getView()!!.findViewById<View>(R.id.kecamatan_jaminan_properti).findViewById<Spinner>(R.id.dropdown_value_vertical).setOnItemSelectedListener(object: AdapterView.OnItemSelectedListener {
                                                        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long){
                                                            if (position != 0){
                                                                SetTextView("kelurahan_jaminan_properti", "-Pilih Salah Satu-")


                                                                // Same offset as at the city level: the district
                                                                // list has a placeholder that kota.data does not.
                                                                viewModel.getOneProvinsi(kota.data.get(position-1).value).observe(viewLifecycleOwner, Observer { kecamatan ->
                                                                    if (kecamatan != null) {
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

                                                        override fun onNothingSelected(parent: AdapterView<*>) {

                                                        }
                                                    })
                                                }
                                            })

                                        }
                                    }

                                    override fun onNothingSelected(parent: AdapterView<*>) {

                                    }
                                })
                            }
                        })

                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {

                }
            })
        })


        // mutableListBank is a field, and each emission appends to it without clearing. It has no
        // placeholder, so spinner positions match list indexes one to one.
        viewModel.getDropdownBank()?.observe(viewLifecycleOwner, Observer { total ->
            for (list in total.data.bank){
                mutableListBank.add(list.name);
            }
            val arrayAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableListBank);
            // Specify the layout to use when the list of choices appears
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            getView()!!.findViewById<View>(R.id.bank_penyedia).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = arrayAdapter

            // Both bank spinners are backed by the same mutableListBank, so they always offer the
            // same names in the same order.
            val arrayAdapterNamaBank = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, mutableListBank);
            // Specify the layout to use when the list of choices appears
            arrayAdapterNamaBank.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            getView()!!.findViewById<View>(R.id.nama_bank_lain).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = arrayAdapterNamaBank
        })



        view.modal_kerja.lnr.setOnClickListener {
            // Each tap makes a new popup window. The Selesai button dismisses only the window made
            // in the same tap.
            val window = PopupWindow(context!!)
            val linear = requireActivity().layoutInflater.inflate(R.layout.window_checkbox, null)

            linear.title.text = "Pilih Jenis Syariah"

            // The options and their checked state are rebuilt on every open, so earlier ticks are
            // not kept between popups.
            val slctsectr = mutableListOf<DropdownBankChild>()
            slctsectr.add(0, DropdownBankChild("Murabahah", false))
            slctsectr.add(1, DropdownBankChild("Mudharabah", false))
            slctsectr.add(2, DropdownBankChild("Musyarakah", false))
            slctsectr.add(3, DropdownBankChild("Lainnya", false))
            var stringSector = "-"
            var ckbcount = 0

            val adptr = CheckBoxAdapter(requireActivity(), slctsectr as ArrayList<DropdownBankChild>)
            linear.box.adapter = adptr

            // The live label keeps "title;" pieces in tick order. Example: ticking Murabahah then
            // Musyarakah gives "Murabahah;Musyarakah;", and then unticking Murabahah leaves
            // "Musyarakah;".
            linear.box.setOnItemClickListener { parent, view, position, id ->
                val ckb = view.box; ckb.isChecked = !ckb.isChecked; slctsectr[position].isChecked =
                    ckb.isChecked
                if (ckb.isChecked) {
                    if (stringSector == "-") {
                        stringSector = ""
                    }
                    stringSector = stringSector + "${slctsectr[position].title};"
                    Log.d("checkboxadapter", "$stringSector label")
                    ckbcount++
                } else {
                    stringSector =
                        stringSector.replace("${slctsectr[position].title};", "")
                    ckbcount--
                    Log.d(
                        "checkboxadapter",
                        "$stringSector label ${stringSector.length} ${slctsectr[position].title}"
                    )
                    // When the last tick is removed, both an empty string and a lone ";" fall back
                    // to "-", the same text shown before anything is ticked.
                    if (stringSector.isEmpty()) {
                        stringSector = "-"
                    }
                    if (stringSector == ";") {
                        stringSector = "-"
                    }
                }
                modal_kerja.text.text = stringSector
            }

            // On Selesai the label is rebuilt in list order with commas, not in tick order.
            // Example: ticking Musyarakah then Murabahah gives "Murabahah,Musyarakah".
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
                    // The "Lainnya" tick alone decides whether the extra modal_kerja_lainnya input
                    // is visible after closing.
                    if(i.title=="Lainnya"){
                        if(i.isChecked){
                            modal_kerja_lainnya.visibility = View.VISIBLE
                        }else{
                            modal_kerja_lainnya.visibility = View.GONE
                        }
                    }
                }
                // With nothing ticked, the label keeps its current text, which is "-" after all
                // ticks are removed.
                if(a.isNotEmpty()) stringSector = a
                modal_kerja.text.text = stringSector
                window.dismiss()
            }

            window.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                contentView = linear
                isOutsideTouchable = true
                showAtLocation(view, Gravity.BOTTOM, 0, 0)
            }
        }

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

            // Same tick handling as the popup above: "title;" pieces while open, falling back to
            // "-" when nothing is ticked.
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

            linear.selesai_ckb.setOnClickListener {
                modal_kerja_lainnya.visibility = View.GONE
                var a=""
                var j=0
                for (i in slctsectr){
                    if (i.isChecked){
                        if(j==0){
                            a=a+i.title;
                        }else{
                            a=a+","+i.title;
                            modal_kerja_lainnya.visibility = View.VISIBLE
                        }
                        j++;
                    }

                }
                // List order and commas replace the live ";" text. If nothing is ticked, the
                // current label stays.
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


        view.bank_penyedia.dropdown_value_vertical.setOnItemSelectedListener(object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long){
                // This indexes mutableListBank directly, which holds only because the bank list
                // has no placeholder. Only the entry "Lainnya" shows the extra account-name and
                // other-bank views.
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



        // The three payment-method buttons are made exclusive here by unticking the other two by
        // hand. radio1 and radio2 show jangka_waktu, and radio3 swaps it for jangka_waktu_harian.
        view.radio1.setOnClickListener {
            getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio1).isChecked;
            getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio2).isChecked = false;
            getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio3).isChecked = false;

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

        // Only this method uses the daily term field. The other two hide it again.
        view.radio3.setOnClickListener {
            getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio1).isChecked = false;
            getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio2).isChecked = false;
            getView()!!.findViewById<View>(R.id.metode_pembayaran).findViewById<RadioButton>(R.id.radio3).isChecked;

            getView()!!.findViewById<View>(R.id.jangka_waktu).setVisibility(View.GONE);
            getView()!!.findViewById<View>(R.id.jangka_waktu_harian).setVisibility(View.VISIBLE);
        }

        // After a save, simpan stays disabled and edit enabled until edit is pressed, so the form
        // cannot be saved twice in a row.
        view.simpan.setOnClickListener {
            if (STEP_ERROR<=0){
                view.berhasil.visibility = View.VISIBLE
                view.simpan.isEnabled = false
                view.edit.isEnabled = true
            }
        }
        // Reverses the save state: hides the success view and allows saving again.
        view.edit.setOnClickListener {
            view.berhasil.visibility = View.GONE
            view.simpan.isEnabled = true
            view.edit.isEnabled = false
        }


    }

    /**
     * Builds one input row inside loan_afilasi and sets up its buttons. numberOfLines sets the
     * row's view ids and is the starting value of the counter its Tambah passes to the next row.
     * The labels and the business-field check depend on whether jenis_pinjaman1 is "Invoice
     * Financing".
     */
    fun addLines(numberOfLines: Int, jenis_pinjaman1: String) {
        var count = numberOfLines
        var countsatu = 0
        var countdua = 0
        var counttiga = 0
        var countempat = 0
        var countlima = 0

        // This stays null if the fragment has no view, and the addView call below then throws.
        val view1 = view?.findViewById<LinearLayout>(R.id.loan_afilasi)
        val buttonTambah = Button(requireContext())
        val buttonHapus = Button(requireContext())
        val linearLayout = LinearLayout(requireContext())

        val EtNama = EditText(requireContext())
        val EtNoInvoice = EditText(requireContext())
        val EtNominalInvoice = EditText(requireContext())
        val EtJatuhTempo = EditText(requireContext())
        val EtBidangUsaha = EditText(requireContext())

        val TvNama = TextView(requireContext())
        val TvNoInvoice = TextView(requireContext())
        val TvNominalInvoice = TextView(requireContext())
        val TvJatuhTempo = TextView(requireContext())
        val TvBidangUsaha = TextView(requireContext())
        val Btnlayoutparams1 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val Btnlayoutparams2 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val layoutparams1 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layoutparams2 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layoutparams3 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layoutparams4 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layoutparams5 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layoutparams6 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layoutparams7 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layoutparams8 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layoutparams9 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layoutparams10 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        linearLayout.orientation=LinearLayout.VERTICAL

        // View ids are a two-digit field code followed by the row number
        TvNama.layoutParams = layoutparams1
        if(jenis_pinjaman1=="Invoice Financing"){
            TvNama.text = "Nama Payor"
        }else{
            TvNama.text = "Nama Client"
        }
        // Example: for row 7 this gives 117, and its input gives 217. numberOfLines must be zero
        // or more, because a minus sign inside the string, as in "11-1", makes toInt throw. A row
        // number with too many digits also overflows Int and throws.
        TvNama.id = ("11"+numberOfLines).toInt()


        EtNama.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.rounded_inputtext
            )
        );
        EtNama.layoutParams = layoutparams2
        EtNama.id = ("21"+numberOfLines).toInt();

        TvNoInvoice.layoutParams = layoutparams3
        if(jenis_pinjaman1=="Invoice Financing"){
            TvNoInvoice.text = "Nomor Invoice"
        }else{
            TvNoInvoice.text = "Nomor SPK"
        }
        TvNoInvoice.id = ("12"+numberOfLines).toInt();

        EtNoInvoice.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.rounded_inputtext
            )
        );
        EtNoInvoice.layoutParams = layoutparams4
        EtNoInvoice.id = ("22"+numberOfLines).toInt();

        TvNominalInvoice.layoutParams = layoutparams5
        if(jenis_pinjaman1=="Invoice Financing"){
            TvNominalInvoice.text = "Nominal Invoice"
        }else{
            TvNominalInvoice.text = "Nominal Project"
        }
        TvNominalInvoice.id = ("13"+numberOfLines).toInt();

        EtNominalInvoice.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.rounded_inputtext
            )
        );
        EtNominalInvoice.setRawInputType(InputType.TYPE_CLASS_NUMBER)
        EtNominalInvoice.layoutParams = layoutparams6
        EtNominalInvoice.id = ("23"+numberOfLines).toInt();

        TvJatuhTempo.layoutParams = layoutparams7
        if(jenis_pinjaman1=="Invoice Financing"){
            TvJatuhTempo.text = "Jatuh Tempo"
        }else{
            TvJatuhTempo.text = "Tgl. Perkiraan Pembayaran"
        }
        TvJatuhTempo.id = ("14"+numberOfLines).toInt();

        EtJatuhTempo.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.rounded_inputtext
            )
        );
        EtJatuhTempo.layoutParams = layoutparams8
        EtJatuhTempo.setClickable(true);
        // Not focusable, so tapping opens the date picker instead of the keyboard. The field is
        // filled only through openDatePickerDialog.
        EtJatuhTempo.setFocusable(0);
        EtJatuhTempo.setOnClickListener{
            openDatePickerDialog(EtJatuhTempo)
        }
        EtJatuhTempo.id = ("24"+numberOfLines).toInt();

        TvBidangUsaha.layoutParams = layoutparams9
        // The business-field label shows only for Invoice Financing, the only case in which that
        // input is required.
        if(jenis_pinjaman1=="Invoice Financing"){
            TvBidangUsaha.visibility = View.VISIBLE
            TvBidangUsaha.text = "Bidang Usaha"
        }else{
            TvBidangUsaha.visibility = View.GONE
        }
        TvBidangUsaha.id = ("13"+numberOfLines).toInt();

        EtBidangUsaha.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.rounded_inputtext
            )
        );
        EtBidangUsaha.setRawInputType(InputType.TYPE_CLASS_NUMBER)
        EtBidangUsaha.layoutParams = layoutparams10
        EtBidangUsaha.id = ("25"+numberOfLines).toInt();

        //buttonTambah
        Btnlayoutparams1.topMargin = 10
        Btnlayoutparams1.bottomMargin = 10
        buttonTambah.layoutParams = Btnlayoutparams1
        buttonTambah.setBackgroundColor(Color.parseColor("#C0C0C0"))
        buttonTambah.id=("31"+numberOfLines).toInt();
        buttonTambah.setText("Tambah");

        //buttonHapus
        buttonHapus.layoutParams = Btnlayoutparams2
        buttonHapus.setBackgroundColor(Color.parseColor("#dc3545"))
        buttonHapus.id=("32"+numberOfLines).toInt();
        buttonHapus.setText("Hapus");

        linearLayout.addView(TvNama)
        linearLayout.addView(EtNama)
        linearLayout.addView(TvNoInvoice)
        linearLayout.addView(EtNoInvoice)
        linearLayout.addView(TvNominalInvoice)
        linearLayout.addView(EtNominalInvoice)
        linearLayout.addView(TvJatuhTempo)
        linearLayout.addView(EtJatuhTempo)
        linearLayout.addView(TvBidangUsaha)
        linearLayout.addView(EtBidangUsaha)

        linearLayout.addView(buttonTambah)
        linearLayout.addView(buttonHapus)

        view1!!.addView(linearLayout)

        // Both branches check the same fields. Invoice Financing also requires the business-field
        // input.
        if(jenis_pinjaman1=="Invoice Financing"){
            buttonTambah.setOnClickListener{

                // count goes up on every press, even when validation fails. Starting at row 1, two
                // rejected presses and then a valid one make the next row number 4, not 2.
                count=count+1
                if (EtNama.text.toString().isEmpty()){
                    countsatu=0
                    EtNama?.setError("Harap isi kolom ini")
                } else{
                    countsatu=1
                }

                if (EtNoInvoice.text.toString().isEmpty()){
                    countdua=0
                    EtNoInvoice?.setError("Harap isi kolom ini")
                } else{
                    countdua=1
                }

                if (EtNominalInvoice.text.toString().isEmpty()){
                    counttiga=0
                    EtNominalInvoice?.setError("Harap isi kolom ini")
                } else{
                    counttiga=1
                }

                if (EtJatuhTempo.text.toString().isEmpty()){
                    countempat=0
                    EtJatuhTempo?.setError("Harap isi kolom ini")
                } else{
                    countempat=1
                }

                if (EtBidangUsaha.text.toString().isEmpty()){
                    countlima=0
                    EtBidangUsaha?.setError("Harap isi kolom ini")
                } else{
                    countlima=1
                }

                if(countsatu==1&&countdua==1&&counttiga==1&&countempat==1&&countlima==1){
                    // The numeric input keeps letters out, and the check above rules out empty
                    // text. A nominal above Int's maximum, 2147483647, still makes toInt throw
                    // NumberFormatException.
                    arrayloan = data_loan_afilasi(EtNama.text.toString(), EtNoInvoice.text.toString(), EtNominalInvoice.text.toString().toInt(), EtJatuhTempo.text.toString(), EtBidangUsaha.text.toString())
                    // arraydata still begins with the "-" placeholder entry, so real rows start at
                    // index 1. Each valid press appends a snapshot of this row's text at that
                    // moment. Pressing the same row's Tambah again appends it again and adds
                    // another row.
                    arraydata = arraydata + arrayloan;
                    addLines(count, jenis_pinjaman1);
                }
            }
        }else{
            buttonTambah.setOnClickListener{

                count=count+1
                if (EtNama.text.toString().isEmpty()){
                    countsatu=0
                    EtNama?.setError("Harap isi kolom ini")
                } else{
                    countsatu=1
                }

                if (EtNoInvoice.text.toString().isEmpty()){
                    countdua=0
                    EtNoInvoice?.setError("Harap isi kolom ini")
                } else{
                    countdua=1
                }

                if (EtNominalInvoice.text.toString().isEmpty()){
                    counttiga=0
                    EtNominalInvoice?.setError("Harap isi kolom ini")
                } else{
                    counttiga=1
                }

                if (EtJatuhTempo.text.toString().isEmpty()){
                    countempat=0
                    EtJatuhTempo?.setError("Harap isi kolom ini")
                } else{
                    countempat=1
                }

                if(countsatu==1&&countdua==1&&counttiga==1&&countempat==1){
                    // Outside Invoice Financing the business-field input is not checked, and "-"
                    // is stored in its place.
                    arrayloan = data_loan_afilasi(EtNama.text.toString(), EtNoInvoice.text.toString(), EtNominalInvoice.text.toString().toInt(), EtJatuhTempo.text.toString(), "-")
                    arraydata = arraydata + arrayloan;
                    addLines(count, jenis_pinjaman1);
                }
            }
        }

        // This removes only the row's views. Entries already appended to arraydata for this row
        // stay in it.
        buttonHapus.setOnClickListener {
            count=0
            view1.removeView(linearLayout)
        }
    }

    /**
     * Shows a date picker that starts at today and writes the chosen date into v. v must be an
     * EditText, or the cast in the callback throws.
     */
    fun openDatePickerDialog(v: View) {
        // The text is a two-digit day, the full English month name and a four-digit year, joined
        // by hyphens. Locale.ENGLISH keeps the month name the same whatever the device language.
        val dateFormatter = SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH)

        Calendar.getInstance().run {
            // The picker's month is zero-based, like Calendar.MONTH, so it is set without
            // adjusting. A new Calendar is made on each call, so an earlier choice does not carry
            // over.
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
