/*
 * Drives the first step of the individual lender sign-up form: it gathers name, ID card number,
 * phone, birth date, gender and marital status, then checks them. The host ActivityLenderIndividu
 * keeps a shared request object, act.req. This fragment fills its fields from act.req when the
 * view is created and writes the checked values back to it before saving and moving to the next
 * step. The birth date is held in two forms: as day-month-year text in the input, and as a
 * formatted timestamp in date.
 */
package id.co.drateria.ui.register.fragment_content

import android.app.DatePickerDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import id.co.drateria.R
import id.co.drateria.ui.FormViewModel
import id.co.drateria.ui.FormViewModelFactory
import id.co.drateria.ui.register.lenderindividu.ActivityLenderIndividu
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class FormLenderIndividuFragment() : Fragment(), KodeinAware {
    /**
     * Text of the checked gender radio button, set by the RadioGroup listener; empty until the
     * user picks one.
     */
    var gen : String = ""
    /**
     * Birth date as produced by the yyyy-MM-dd'T'HH:mm:ss.SSSZ pattern, for example
     * 2000-03-05T00:00:00.000+0700 in a +07:00 zone; copied into the request's dob on submit.
     */
    var date : String = ""
    /**
     * Taken once when the fragment is built; it is both the date the picker opens on and the
     * latest date the picker allows.
     */
    val cal = Calendar.getInstance()
    private lateinit var viewModel: FormViewModel
    override val kodein by closestKodein()
    private val viewModelFactory: FormViewModelFactory by instance()
    private lateinit var act : ActivityLenderIndividu
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        viewModel = activity.run {
            // The provider is given the fragment as owner, so the model is scoped to this fragment
            // rather than to the activity.
            ViewModelProvider(this@FormLenderIndividuFragment, viewModelFactory).get(FormViewModel::class.java)
        }
        return inflater.inflate(R.layout.form_lender_personal, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the host to be ActivityLenderIndividu, otherwise the cast throws; act.req is
        // read below and written in validator.
        act = activity as ActivityLenderIndividu
        requireView().findViewById<TextView>(R.id.nama_title).text = "Nama Lengkap (Sesuai KTP tanpa Gelar)"
        requireView().findViewById<View>(R.id.daftar).findViewById<Button>(R.id.button_com).text = "Lanjut"
        requireView().findViewById<View>(R.id.tgl_lahir).findViewById<TextView>(R.id.text_title_date).text = "Tanggal Lahir"
        // The date field opens a picker instead of relying on typed text, so its content normally
        // follows the picker's day-month-year shape.
        requireView().findViewById<View>(R.id.tgl_lahir).findViewById<EditText>(R.id.input_date).setOnClickListener(){
            openDatePickerDialog(it)
        }
        requireView().findViewById<View>(R.id.tgl_lahir).findViewById<EditText>(R.id.input_date).setCompoundDrawablesWithIntrinsicBounds(null, null, requireContext().getDrawable(R.drawable.date2), null)
        requireView().findViewById<View>(R.id.tgl_lahir).findViewById<EditText>(R.id.input_date).hint = "dd-mm-yyyy"
        requireView().findViewById<View>(R.id.status_pernikahan).findViewById<TextView>(R.id.text_dropdown).text = "Status Pernikahan "
        requireView().findViewById<RadioGroup>(R.id.gender).setOnCheckedChangeListener { _, checkedId ->
            val radio : RadioButton = requireActivity().findViewById(checkedId)
            gen = radio.text.toString()
        }

        requireView().findViewById<View>(R.id.daftar).findViewById<Button>(R.id.button_com).setOnClickListener {
            // When there is no connected network, only the alert text is set and validation is
            // skipped.
            if (isconnected()){
                // Stays 1 when no date was entered; validator tests for an empty date first, so
                // this value never produces the age message.
                var umur = 1
                val sqldate = requireView().findViewById<View>(R.id.tgl_lahir).findViewById<EditText>(R.id.input_date).text.toString()
                if(sqldate!= ""){
                    // The picker writes day-month-year, so index 2 is the year, 1 the month and 0
                    // the day; for 5-3-2000 it calls validateAge(2000, 3, 5).
                    val tg = requireView().findViewById<View>(R.id.tgl_lahir).findViewById<EditText>(R.id.input_date).text.toString().split("-")
                    umur = validateAge(tg[2].toInt(),tg[1].toInt(),tg[0].toInt())
                }
                validator(umur)
            }else{
                requireView().findViewById<View>(R.id.alert_daftar).findViewById<TextView>(R.id.alert_text).text = "Gangguan Internet, Silahkan Lakukan Pendaftaran Ulang"
            }
        }

        val adapter = ArrayAdapter.createFromResource(requireContext(),
            R.array.status_pernikahan, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<View>(R.id.status_pernikahan).findViewById<Spinner>(R.id.dropdown_value_vertical).adapter = adapter
        // Fields already present in the shared request are restored, so values survive when the
        // user comes back to this step.
        if(act.req.noktp.isNotEmpty()){
            requireView().findViewById<TextInputLayout>(R.id.textbox_ktp).editText?.setText(act.req.noktp)
        }
        if(act.req.name.isNotEmpty()){
            requireView().findViewById<TextInputLayout>(R.id.textbox_nama).editText?.setText(act.req.name)
        }
        if(act.req.noHp.isNotEmpty()){
            requireView().findViewById<TextInputLayout>(R.id.textbox_phone).editText?.setText(act.req.noHp)
        }
    }

    fun openDatePickerDialog(v: View) {
        val datePickerDialog = DatePickerDialog(
            requireActivity(),
            DatePickerDialog.OnDateSetListener { p0, year, month, day ->
                val dateStr = "$day-${month + 1}-$year"
                val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
                // The result is written only when the picker was opened from the input_date field.
                when (v.id) {
                    R.id.input_date -> {
                        val editText = v as EditText
                        editText.setText(
                            dateStr
                        )
                        date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(
                            simpleDateFormat.parse(dateStr)
                        ).toString()
                    }

                }

            },
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DATE)
        )
        // Blocks picking a date later than the moment cal was created.
        datePickerDialog.datePicker.maxDate = cal.timeInMillis
        datePickerDialog.show()
    }

    /**
     * Runs every check before deciding, so all failing fields show their messages in one pass;
     * each flag becomes true only when its field passes.
     */
    fun validator(umur : Int){
        var nm = false
        val nama = requireView().findViewById<TextInputLayout>(R.id.textbox_nama).editText
        val textnama = nama?.text.toString()
        if(textnama.isEmpty()){
            nama?.error ="Harap melengkapi Nama Lengkap"
        }else{
            nm = true
        }

        var ntgl =false
        val ttl = requireView().findViewById<View>(R.id.tgl_lahir).findViewById<EditText>(R.id.input_date).text
        if (ttl == null || ttl.isEmpty()) {
            requireView().findViewById<View>(R.id.tgl_lahir).findViewById<TextView>(R.id.alert_calendar).text = "Harap isi sesuai dengan nomor tanggal lahir anda"
        }else if(umur < 17 ){
            requireView().findViewById<View>(R.id.tgl_lahir).findViewById<TextView>(R.id.alert_calendar).text  = "Anda harus perumur 17 tahun untuk daftar"
        }else{
            requireView().findViewById<View>(R.id.tgl_lahir).findViewById<TextView>(R.id.alert_calendar).text = ""
            ntgl = true
        }

        var nktp = false
        val textktp = requireView().findViewById<TextInputLayout>(R.id.textbox_ktp).editText
        val txtktp = textktp?.text
        // An empty number and one shorter than 16 characters get different messages; any non-empty
        // text of 16 or more characters passes.
        if (txtktp == null || txtktp.isEmpty()) {
            textktp?.error = "Harap melengkapi Nomor KTP"
        } else if(textktp?.text.toString().length < 16){
            textktp?.error = "No. KTP tidak valid"
        }
        else{
            nktp = true
        }


        var nph = false
        val phone = requireView().findViewById<TextInputLayout>(R.id.textbox_phone).editText
        val textphone = phone?.text.toString()
        if(textphone.isEmpty()){
            phone?.error ="Harap melengkapi Nomer Telephone"
        }else{
            nph = true
        }

        var sex = ""
        // Only the labels Pria and Wanita map to a code; with no choice sex stays empty, which
        // keeps the final check false.
        when (gen){
            "Pria" -> sex = "1"
            "Wanita" -> sex = "2"
        }

        var md = ""
        val menu = requireView().findViewById<View>(R.id.status_pernikahan).findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItem.toString()
        val alert = requireView().findViewById<View>(R.id.status_pernikahan).findViewById<TextView>(R.id.alert_dropdown)
        // Each marital status label maps to a two-digit code and clears the alert; the placeholder
        // entry leaves md empty and shows a prompt.
        when (menu){
            "Belum Menikah" -> {md = "00"
                alert.text = ""}
            "Menikah" -> {md = "05"
                alert.text = ""}
            "Cerai Hidup" -> {md = "10"
                alert.text = ""}
            "Cerai Mati" -> {md = "15"
                alert.text = ""}
            "- Pilih Salah Satu -" -> alert.text = "Pilih Status Pernikahan"
        }

        // Only when every field passed are the values copied into the shared request, the activity
        // asked to save its state, and navigation moved to the next step.
        if (nm && nktp && nph && md != "" && sex != "" && ntgl){
                act = activity as ActivityLenderIndividu
                val form = act.req
                form.noktp = requireView().findViewById<TextInputLayout>(R.id.textbox_ktp).editText?.text.toString()
                form.name = textnama
                form.dob = date
                form.jeniskelamin = sex
                form.statuspernikahan = md
                form.noHp = textphone
                act.createSaveState()
                findNavController().navigate(R.id.toSecond)
            }
        }

    /**
     * Formats the receiver date with the given pattern, using the default locale unless another is
     * passed.
     */
    fun Date.toString(format: String, locale: Locale = Locale.getDefault()): String {
        val formatter = SimpleDateFormat(format, locale)
        return formatter.format(this)
    }
    fun getCurrentDateTime(): Date {
        return Calendar.getInstance().time
    }
    /**
     * Returns whole years between the birth date and today, lowering the year difference by one
     * when this year's birthday is still ahead. Example: today is the 10th of month index 2 and
     * the birth was on the 20th of month index 2, 17 years earlier; the difference 17 drops to 16.
     */
    fun validateAge(birthyear : Int,
                    birthmonth : Int,
                    birthday : Int): Int {
        val today: Calendar = Calendar.getInstance()
        val birthDate: Calendar = Calendar.getInstance()
        var age = 0
        // birthmonth is the one-based text month; Calendar months start at zero.
        birthDate.set(birthyear, birthmonth - 1, birthday)
        age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR)
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)) {
            age--
        } else if (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
            && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH)
        ) {
            age--
        }
        return age
    }

    /**
     * Also stores the manager and network info in the fields; returns true only when an active
     * network exists and its state is CONNECTED, false when there is no active network.
     */
    fun isconnected(): Boolean {
        connectivity =
           requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        info = connectivity!!.activeNetworkInfo
        return if (info != null) {
            if ((info!!.state == NetworkInfo.State.CONNECTED)) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }
}
