/*
 * Shows one step of a corporate lender verification form. It fills a contact person, a shareholder
 * and a beneficial owner's details from the navigation argument `userdata` and from the host
 * activity's shared `verifData`. When the user saves, `validasi` checks the owner and shareholder
 * fields. If they pass, it copies every field back into `verifData`, calls `act.createSaveState()`
 * and navigates on with the same `userdata`. `date` carries the birth date between the prefill,
 * the date picker and the save.
 */
package id.co.drateria.ui.lenderMain.akun.VerifikasiLenderCorporate

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.textfield.TextInputLayout
import id.co.drateria.R
import id.co.drateria.data.response.getDataLender.ResponseDataLender
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModel
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_verif_umum_second_lu.*
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class FormInformasiUmumSecondLu : Fragment(), KodeinAware {
    override val kodein by closestKodein()

    private val viewModelFactory: LenderViewModelFactory by instance()
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    var gen: String = ""
    /**
     * Holds 0 when no gender is chosen, 1 for `laki` and 2 for `perempuan`. It is set by the
     * prefill and again by the radio state during validation.
     */
    var gender: Int = 0
    private var viewModel: LenderViewModel? = null
    /**
     * Lazily casts the host activity, so the cast runs on first use, after the view exists.
     * Hosting this fragment in any other activity throws a ClassCastException there.
     */
    private val act: VerifikasiLenderCorporateActivity by lazy { activity as VerifikasiLenderCorporateActivity }
    /**
     * Taken once when the fragment is created. It gives both the picker's starting date and its
     * latest selectable date.
     */
    val cal = Calendar.getInstance()
    /**
     * Holds the birth date as it will be saved. After a pick it is yyyy-MM-dd. After a prefill it
     * is the stored value unchanged.
     */
    var date: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.activity_verif_umum_second_lu, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(LenderViewModel::class.java)
        setupView()

    }

    fun setupView() {

        // The `!!` holds because `setupView` is only called from `onViewCreated`, where the view
        // is attached.
        view?.findViewById<ImageView>(R.id.btn_back)!!
            .setOnClickListener {

                findNavController().popBackStack()
            }

        form_tanggal_lahir.findViewById<TextView>(R.id.text_title_date).setText("Tanggal lahir")
        form_tanggal_lahir.findViewById<EditText>(R.id.input_date).setHint("DD/MM/YYYY")
        form_tanggal_lahir.findViewById<EditText>(R.id.input_date).setOnClickListener {
            openDatePickerDialog(it)
        }
        form_tanggal_lahir.findViewById<EditText>(R.id.input_date).setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            requireContext().getDrawable(R.drawable.date2),
            null
        )
        // This replaces the hint set a few lines above. The field therefore shows dd-mm-yyyy,
        // which matches the dash-separated text the picker writes.
        form_tanggal_lahir.findViewById<EditText>(R.id.input_date).setHint(
            "dd-mm-yyyy"
        )

        val informasiUmumSecond by navArgs<FormInformasiUmumSecondLuArgs>()
        val userdata = informasiUmumSecond.userdata

        // Prefills only when `cust_detail` is present; otherwise every field starts empty.
        userdata.data?.cust_detail?.also { dts ->
            textbox_nama_cp.editText?.setText(dts?.kontak_person)
            // The contact-person fields are made read-only and are not validated. `validasi`
            // copies their text as it stands.
            textbox_nama_cp.editText?.setEnabled(false)
            textbox_nama_cp.editText?.setFocusable(false)

            textbox_jabatan_cp.editText?.setText(dts?.jabatan_kontak_person)
            textbox_jabatan_cp.editText?.setFocusable(false)
            textbox_jabatan_cp.editText?.setEnabled(false)

            textbox_phone_cp.editText?.setText(dts?.nomor_hp1)
            textbox_phone_cp.editText?.setEnabled(false)
            textbox_phone_cp.editText?.setFocusable(false)

            // For the shareholder name the server value wins, and `verifData` is used only when
            // the server value is null.
            val p = if (dts.pemilik_saham === null) {
                act.verifData.pemilikSaham
            } else {
                dts?.pemilik_saham
            }
            textbox_nama_sm.editText?.setText(p)

            // Percentage uses the reverse precedence. A non-empty `verifData` value, such as "40"
            // typed earlier, wins over the server value.
            val s = if (act.verifData.persentaseSaham.length > 0) {
                act.verifData.persentaseSaham
            } else {
                dts?.persentase_saham
            }

            val persentase = if ("${dts.persentase_saham}".length > 0) {
                "${dts.persentase_saham}"
            } else {
               act.verifData.persentaseSaham
            }
            textbox_persentase_saham.editText?.setText(s)

            // KTP falls back to `verifData` when the server value is null or empty, not only when
            // it is null.
            val nomr = if (!dts.no_ktp.isNullOrEmpty()) {
                dts?.no_ktp
            } else {
                act.verifData.ktp
            }
            textbox_nomor_ktp_mu.editText?.setText(nomr)

            val nz = if (dts.pemilik_manfaat_utama === null) {
                act.verifData.namaPemilik
            } else {
                dts?.pemilik_manfaat_utama
            }
            textbox_nama_mu.editText?.setText(nz)

            val ppob = if (dts.tempat_lahir === null) {
                act.verifData.pob
            } else {
                dts.tempat_lahir
            }
            textbox_pob.editText?.setText(ppob)

            val no = if (dts.nomor_hp === null) {
                act.verifData.noHp
            } else {
                dts.nomor_hp
            }

            textbox_phone_mu.editText?.setText(no)


            val jKelamin =
                if (dts.jenis_kelamin === null) {
                    act.verifData.jeniskelamin
                } else {
                    dts.jenis_kelamin
                }

            // Only "1" and "2" check a radio button. Any other value, or null, leaves both
            // unchecked and `gender` unchanged.
            when (jKelamin) {
                "1" -> {
                    laki.setChecked(true)
                    gender = 1
                }
                "2" -> {
                    perempuan.setChecked(true)
                    gender = 2
                }
            }
            // The radios are locked only when the server itself holds a real gender. A value that
            // came only from `verifData` stays editable.
            if (!dts.jenis_kelamin.isNullOrEmpty() && dts.jenis_kelamin != "0") {

                laki.setClickable(false)
                perempuan.setClickable(false)
            } else {
                laki.setClickable(true)
                perempuan.setClickable(true)
            }
           // `date` gets the same value as the text box, so saving without reopening the picker
           // keeps the prefilled date.
           val dt = dts.tanggal_lahir ?: act.verifData.dob
            form_tanggal_lahir.findViewById<EditText>(R.id.input_date).setText(dt)
            date = dt

        }


        btn_save.setOnClickListener {
            validasi(userdata)
        }
    }

    /**
     * The DatePicker month is zero-based, hence `mMonth + 1`. For 5 March 1990 the callback gets
     * (1990, 2, 5) and builds "5-3-1990" without zero padding. That text is parsed with dd-MM-yyyy
     * and re-formatted into `date` as "1990-03-05". The box shows "5-3-1990".
     */
    fun openDatePickerDialog(v: View) {
        DatePickerDialog(
            requireActivity(),
            { _: DatePicker, i: Int, mMonth: Int, mDay: Int ->
                val monthName =
                    mDay.toString() + "-" + (mMonth + 1) + "-" + i
                // Writes back only when the dialog was opened from the date input, since `v` is
                // then cast to EditText.
                if (v.id == R.id.input_date) {

                    val inputPattern = "dd-MM-yyyy"
                    val inputFormat = SimpleDateFormat(inputPattern)
                    val outputPattern = "yyyy-MM-dd"
                    val outputFormat = SimpleDateFormat(outputPattern)

                    val date = inputFormat.parse(monthName)

                    val str = outputFormat.format(date).toString()
                    this.date = str
                    val edt = v as EditText
                    edt.setText("${monthName}")
                }
            },
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH)
        ).apply {
            // Dates after the moment the fragment was created cannot be picked.
            datePicker.maxDate = cal.timeInMillis
            show()
        }
    }


    @SuppressLint("SetTextI18n")
    private fun validasi(data: ResponseDataLender) {

        val nametextMu = textbox_nama_mu.editText?.text
        val checkName = if (nametextMu.isNullOrEmpty()) {
            textbox_nama_mu.editText?.setError("Nama lengkap harus diisi")
            false
        } else
            true

        val ktp = textbox_nomor_ktp_mu.editText?.text
        val checkKtp = if (ktp.isNullOrEmpty()) {
            textbox_nomor_ktp_mu.editText?.setError("Nomor KTP harus diisi")
            false
        } else if (ktp.toString().length < 16) {
            textbox_nomor_ktp_mu.editText?.setError("Nomor KTP harus 16 digit")
            false

        } else
            true
        val persentaseSaham = textbox_persentase_saham.editText?.text
        val checkSaham = if (persentaseSaham.isNullOrEmpty()) {
            textbox_persentase_saham.editText?.setError("Persentase saham harus diisi")
            false
        } else
            true
        val sm = textbox_nama_sm.editText?.text
        val checkSm = if (sm.isNullOrEmpty()) {
            textbox_nama_sm.editText?.setError("Nama lengkap harus diisi")
            false
        } else
            true

        val pob = textbox_pob.editText?.text
        val checkPob = if (pob.isNullOrEmpty()) {
            textbox_pob.editText?.setError("Tempat lahir harus diisi")
            false
        } else
            true


        val dob = form_tanggal_lahir.findViewById<EditText>(R.id.input_date).text
        val checkDob = if (dob.isNullOrEmpty()) {
            form_tanggal_lahir.findViewById<EditText>(R.id.input_date).setError("Tanggal lahir harus diisi")
            false
        } else
            true

        // Reads the current radio state. If neither is checked, `gender` keeps its earlier value,
        // so a prefilled gender still counts.
        if (laki.isChecked) {
            gender = 1
        }
        if (perempuan.isChecked) {
            gender = 2
        }
        // A value of 0 means nothing was chosen, which shows `gender_mssg`.
        val checkGender: Boolean = if (gender.toString().isEmpty() || gender == 0) {
            gender_mssg.visibility = View.VISIBLE
            false
        } else {
            gender_mssg.visibility = View.GONE
            true
        }

        val ph = textbox_phone_mu.editText?.text
        val checkPh = if (ph.isNullOrEmpty()) {
            textbox_phone_mu.editText?.setError("Nomor Handphone harus diisi")
            false
        } else
            true

        // Data is saved and navigation happens only when all eight checks pass. Otherwise the user
        // stays here with the errors shown.
        if (checkName && checkSaham && checkKtp && checkPob && checkDob && checkGender && checkPh && checkSm) {

            //dataSave
            act.verifData?.apply {
                this.pemilikSaham = sm.toString()
                this.persentaseSaham = persentaseSaham.toString()
                System.out.println("CheCKSAHAM= " + this.persentaseSaham.isNotEmpty())
                this.ktp = ktp.toString()
                System.out.println("SAVED-DATA= " + this.ktp.isNotEmpty())
                this.namaPemilik = nametextMu.toString()
                this.pob = pob.toString()
                // Saves from `date`, not from the visible text. The text may be in d-M-yyyy form
                // while `date` holds yyyy-MM-dd or the prefilled value.
                this.dob = date
                this.jeniskelamin = gender.toString()
                System.out.println("CHECKGENDER= " + this.jeniskelamin.isNotEmpty())
                this.noHp = ph.toString()


                // Reads the read-only contact-person fields through the activity's view lookup and
                // stores them alongside the other fields.
                act?.apply {
                    this.verifData?.cp =
                        this.findViewById<TextInputLayout>(R.id.textbox_nama_cp).editText?.text.toString()
                    this.verifData?.jabatanCp =
                        this.findViewById<TextInputLayout>(R.id.textbox_jabatan_cp).editText?.text.toString()
                    this.verifData?.nohp1 =
                        this.findViewById<TextInputLayout>(R.id.textbox_phone_cp).editText?.text.toString()

                }
            }

            // Saves state before leaving, so the next step and a return to this one see the
            // updated `verifData`.
            act.createSaveState()
            // Passes on the `userdata` this fragment received, not a rebuilt copy.
            findNavController().navigate(
                FormInformasiUmumSecondLuDirections.toContactPerson(data)
            )
        }

    }



}
