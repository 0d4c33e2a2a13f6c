/*
 * Collects and checks an individual borrower's registration form, submits it through
 * FormViewModel, and moves to the login screen when the server accepts it. onViewCreated sets up
 * each included field layout (title, hint, input type, length cap) and fills the spinners. It also
 * wires the date field to openDatePickerDialog and the submit button to validator. The click
 * handler turns the chosen birth date into an age with age2 and reads the spinner selections
 * before calling validator. validator flags each failing field and maps gender and marital status
 * to codes. Only when every check passes and isconnected reports a connected network does it call
 * fetchFormBorrower and observe getCheckFormBorrower for the outcome.
 */
package id.co.drateria.ui.register.fragment_content

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import id.co.drateria.R
import id.co.drateria.ui.FormViewModel
import id.co.drateria.ui.FormViewModelFactory
import id.co.drateria.ui.WebViewActivity
import id.co.drateria.ui.companyProfile.KebijakanPrivasiActivityLink
import id.co.drateria.ui.companyProfile.SyaratKetentuanActivityLink
import id.co.drateria.ui.formater.isValidPassword
import id.co.drateria.ui.login.LoginActivity

import java.util.Calendar

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * Screen for individual borrower sign-up; its dependencies come from the closest Kodein container,
 * and its view model is created in onCreateView, so nothing that uses viewModel may run before
 * that.
 */
class FormBorrowerIndividuFragment : Fragment(),KodeinAware {
    override val kodein by closestKodein()
    /**
     * Resolved lazily from Kodein on first access, which happens inside onCreateView.
     */
    private val viewModelFactory: FormViewModelFactory by instance()
    private lateinit var viewModel: FormViewModel

    /**
     * Both network fields are overwritten on each isconnected call and are only read inside it.
     */
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    /**
     * Captured once when the fragment is created; the date picker opens at this moment and uses it
     * as the latest selectable date.
     */
    val cal = Calendar.getInstance()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The provider is keyed to this fragment, so the FormViewModel lives as long as the
        // fragment; the run block only passes the provider's result through.
        viewModel=
            activity.run { ViewModelProvider(this@FormBorrowerIndividuFragment,viewModelFactory).get(FormViewModel::class.java) }

        return inflater.inflate(R.layout.fragment_form_borrower_individu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each legal text opens its own screen; CLEAR_TOP brings back an existing copy of that
        // activity instead of stacking another.
        requireView().findViewById<TextView>(R.id.text_syarat).setOnClickListener {
            var intent= Intent(requireContext(), SyaratKetentuanActivityLink::class.java)
            intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.text_kebijakan).setOnClickListener {
            var intent= Intent(requireContext(), KebijakanPrivasiActivityLink::class.java)
            intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.text_lanvira).setOnClickListener {
            var intent= Intent(requireContext(), WebViewActivity::class.java)
            // WebViewActivity reads the page address from the extra named "text".
            intent.putExtra("text","https://lanvira.id/")
            intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        // Every field is an included layout that reuses the same child ids (input_text,
        // text_title), so the container is found by its own id first and the child is searched
        // only inside it.
        requireView().findViewById<View>(R.id.ktp).findViewById<TextInputEditText>(R.id.input_text).setHint("Masukkan Nomor KTP")
        requireView().findViewById<View>(R.id.ktp).findViewById<TextView>(R.id.text_title).text="Nomor KTP"
        // setRawInputType changes only the keyboard offered, so digits are suggested but the text
        // itself is not filtered.
        requireView().findViewById<View>(R.id.ktp).findViewById<TextInputEditText>(R.id.input_text).setRawInputType(InputType.TYPE_CLASS_NUMBER)
        var filterArray: Array<InputFilter?> = arrayOfNulls(1)
        // Caps the KTP entry at 16 characters; longer typing or pasting is cut off by the filter.
        filterArray[0] = InputFilter.LengthFilter(16)
        requireView().findViewById<View>(R.id.ktp).findViewById<TextInputEditText>(R.id.input_text).filters=filterArray

        requireView().findViewById<View>(R.id.npwp).findViewById<TextView>(R.id.text_title).text="Nomor NPWP"
        requireView().findViewById<View>(R.id.npwp).findViewById<TextInputEditText>(R.id.input_text).setRawInputType(InputType.TYPE_CLASS_NUMBER)
        filterArray = arrayOfNulls(1)
        // A new one-element array carries the 15-character cap for NPWP.
        filterArray[0] = InputFilter.LengthFilter(15)
        requireView().findViewById<View>(R.id.npwp).findViewById<TextInputEditText>(R.id.input_text).filters=filterArray

        requireView().findViewById<View>(R.id.name).findViewById<TextView>(R.id.text_title).text="Nama Lengkap (Sesuai KTP, Tanpa Gelar)"
        requireView().findViewById<View>(R.id.name).findViewById<TextInputEditText>(R.id.input_text).setRawInputType(InputType.TYPE_CLASS_TEXT)

        requireView().findViewById<View>(R.id.email_b).findViewById<TextView>(R.id.text_title).text="Email"
        requireView().findViewById<View>(R.id.email_b).findViewById<TextInputEditText>(R.id.input_text).setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        requireView().findViewById<View>(R.id.password).findViewById<TextView>(R.id.text_title).text="Kata Sandi"
        // Unlike the raw type above, setInputType with the password variation also masks the typed
        // characters.
        requireView().findViewById<View>(R.id.password).findViewById<TextInputEditText>(R.id.input_text).setInputType(InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD)
        // Adds the eye toggle so the masked password can be shown.
        requireView().findViewById<View>(R.id.password).findViewById<TextInputLayout>(R.id.textbox).setPasswordVisibilityToggleEnabled(true)
        // Draws the calendar icon at the end of the date field; the field is filled only through
        // the picker opened below.
        requireView().findViewById<View>(R.id.date).findViewById<EditText>(R.id.input_date).setCompoundDrawablesWithIntrinsicBounds(null,null,requireContext().getDrawable(R.drawable.date2),null )
        requireView().findViewById<View>(R.id.date).findViewById<TextView>(R.id.text_title_date).text="Tanggal Lahir"
        requireView().findViewById<View>(R.id.jeniskel).findViewById<TextView>(R.id.text_dropdown).text="Jenis Kelamin"
        requireView().findViewById<View>(R.id.status_nikah).findViewById<TextView>(R.id.text_dropdown).text="Status Pernikahan"
        requireView().findViewById<View>(R.id.nohp).findViewById<TextView>(R.id.text_title).text="Nomor Handphone"
        requireView().findViewById<View>(R.id.nohp).findViewById<TextInputEditText>(R.id.input_text).setRawInputType(InputType.TYPE_CLASS_PHONE)


        requireView().findViewById<View>(R.id.date).findViewById<EditText>(R.id.input_date).setOnClickListener {
            openDatePickerDialog(it)
        }

        //checkbox
        var checkbox="false"
        // The listener closes over the local checkbox variable, so the submit lambda always reads
        // the latest state as the string "true" or "false".
        requireView().findViewById<View>(R.id.form_check_box).findViewById<CheckBox>(R.id.text_checkbox).setOnCheckedChangeListener { _, isChecked ->
            checkbox= isChecked.toString()

        }

        //spinner
        val adapter2 = ArrayAdapter.createFromResource(requireContext(), R.array.gender, android.R.layout.simple_spinner_item)
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<View>(R.id.jeniskel).findViewById<Spinner>(R.id.dropdown_value_vertical).setAdapter(adapter2)

        val adapter3 = ArrayAdapter.createFromResource(requireContext(), R.array.gender, android.R.layout.simple_spinner_item)
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<View>(R.id.jeniskel).findViewById<Spinner>(R.id.dropdown_value_vertical).setAdapter(adapter3)

        val adapter4 = ArrayAdapter.createFromResource(requireContext(), R.array.status_pernikahan, android.R.layout.simple_spinner_item)
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<View>(R.id.status_nikah).findViewById<Spinner>(R.id.dropdown_value_vertical).setAdapter(adapter4)


        // Button Text
        requireView().findViewById<View>(R.id.lanjut_borrower).findViewById<Button>(R.id.button_com).text="Daftar Sekarang"

        // Gathers the derived values (age, spinner texts, checkbox state) and lets validator do
        // all checking and submitting.
        requireView().findViewById<View>(R.id.lanjut_borrower).findViewById<Button>(R.id.button_com).setOnClickListener{

            var date:Int
            // An empty date yields a placeholder age of 1; validator reports the empty field
            // before it ever looks at the age, so that 1 never triggers the under-age message.
            date=if (requireView().findViewById<View>(R.id.date).findViewById<EditText>(R.id.input_date).text.toString() == ""){
                1
            }
            else {
                // the date picker writes the date as day-month-year
                val getdate =  requireView().findViewById<View>(R.id.date).findViewById<EditText>(R.id.input_date).text.toString()
                // Splitting on dashes gives [day, month, year]; for day 7 of month 11 the parts at
                // indices 0 and 1 are "7" and "11", passed to age2 as birthday and birthmonth.
                val year= getdate.split("-")[2]
                val month= getdate.split("-")[1]
                val day= getdate.split("-")[0]
                age2(year.toInt(),month.toInt(),day.toInt())
            }

            // The raw item text is passed on; validator treats the placeholder text as no
            // selection.
            var jeniskel =  requireView().findViewById<View>(R.id.jeniskel).findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItem.toString()


            var statuspernikahan =   requireView().findViewById<View>(R.id.status_nikah).findViewById<Spinner>(R.id.dropdown_value_vertical).selectedItem.toString()


            validator(jeniskel,statuspernikahan,date,checkbox)

        }


    }

    /**
     * Opens a date picker and writes the chosen date into v as day-month-year, the format the
     * submit handler splits.
     */
    fun openDatePickerDialog( v: View) {
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            val date = "$day-${month+1}-$year"
            // Only the birth-date field is written; any other view passed in is left untouched.
            if (v.id==R.id.input_date){
                (v as EditText).setText(date)
            }
        }
        val dpd = DatePickerDialog(requireActivity(), dateSetListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
        // Dates after the fragment's creation time cannot be picked.
        dpd.datePicker.maxDate = cal.timeInMillis
        dpd.show()
    }

    /**
     * Checks every field and shows or clears its message; each flag uses 0 for valid and 1 for
     * invalid, except password2, where 1 means valid. Submission happens only when all of them
     * pass.
     */
    fun validator(jeniskel1:String,statusnikah:String,umur:Int,box:String){
        var ktp=0
        // A null or zero-length text counts as missing; the error is set only on failure and is
        // never explicitly cleared here.
        if(requireView().findViewById<View>(R.id.ktp).findViewById<TextInputEditText>(R.id.input_text).text == null ||
            requireView().findViewById<View>(R.id.ktp).findViewById<TextInputEditText>(R.id.input_text).text!!.length == 0){
            ktp= 1
            requireView().findViewById<View>(R.id.ktp).findViewById<TextInputEditText>(R.id.input_text).setError("Harap isi sesuai dengan nomor KTP anda")
        }

        var npwp=0
        if(requireView().findViewById<View>(R.id.npwp).findViewById<TextInputEditText>(R.id.input_text).text == null ||
            requireView().findViewById<View>(R.id.npwp).findViewById<TextInputEditText>(R.id.input_text).text!!.length == 0){
            npwp= 1
            requireView().findViewById<View>(R.id.npwp).findViewById<TextInputEditText>(R.id.input_text).setError("Harap isi sesuai dengan nomor NPWP anda")
        }

        var name=0
        if(requireView().findViewById<View>(R.id.name).findViewById<TextInputEditText>(R.id.input_text).text == null ||
            requireView().findViewById<View>(R.id.name).findViewById<TextInputEditText>(R.id.input_text).text!!.length == 0){
            name= 1
            requireView().findViewById<View>(R.id.name).findViewById<TextInputEditText>(R.id.input_text).setError("Harap isi sesuai dengan nomor nama anda")
        }

        var email=0
        val emails =  requireView().findViewById<View>(R.id.email_b).findViewById<TextInputEditText>(R.id.input_text).text.toString()
        // The trimmed copy is what the format check uses, so leading or trailing spaces do not
        // fail the email.
        val email_2 = emails.trim()
        if(requireView().findViewById<View>(R.id.email_b).findViewById<TextInputEditText>(R.id.input_text).text == null ||
            requireView().findViewById<View>(R.id.email_b).findViewById<TextInputEditText>(R.id.input_text).text!!.length == 0){
            email= 1
            requireView().findViewById<View>(R.id.email_b).findViewById<TextInputEditText>(R.id.input_text).setError("Harap Melengkapi Email")
        }
        else if (!Patterns.EMAIL_ADDRESS.matcher(email_2).matches()){
            email =1
            requireView().findViewById<View>(R.id.email_b).findViewById<TextInputEditText>(R.id.input_text).setError("Format Email tidak valid")
        }

        var password=0
        if(requireView().findViewById<View>(R.id.password).findViewById<TextInputEditText>(R.id.input_text).text == null ||
            requireView().findViewById<View>(R.id.password).findViewById<TextInputEditText>(R.id.input_text).text!!.length == 0){
            password= 1
            // The password shows its message in alert_textbox rather than through setError, and
            // this branch also clears that text when the field is filled.
            requireView().findViewById<View>(R.id.password).findViewById<TextView>(R.id.alert_textbox).text="Harap isi sesuai dengan nomor password anda"
        }else{
            password=0
            requireView().findViewById<View>(R.id.password).findViewById<TextView>(R.id.alert_textbox).text=""
        }

        var lahir=0
        if(requireView().findViewById<View>(R.id.date).findViewById<EditText>(R.id.input_date).text == null ||
            requireView().findViewById<View>(R.id.date).findViewById<EditText>(R.id.input_date).text!!.length == 0){
            lahir= 1
            requireView().findViewById<View>(R.id.date).findViewById<TextView>(R.id.alert_calendar).text="Harap isi sesuai dengan nomor tanggal lahir anda"
        }else {

            // The age threshold is inclusive: an age of exactly 17 passes.
            if (umur >= 17){
                lahir=0
                requireView().findViewById<View>(R.id.date).findViewById<TextView>(R.id.alert_calendar).text=""
            }else{
                lahir=1
                requireView().findViewById<View>(R.id.date).findViewById<TextView>(R.id.alert_calendar).text="Anda harus perumur 17 tahun untuk daftar"
            }
        }

        var nohp=0
        if(requireView().findViewById<View>(R.id.nohp).findViewById<TextInputEditText>(R.id.input_text).text == null ||
            requireView().findViewById<View>(R.id.nohp).findViewById<TextInputEditText>(R.id.input_text).text!!.length == 0){
            nohp= 1
            requireView().findViewById<View>(R.id.nohp).findViewById<TextInputEditText>(R.id.input_text).setError("Harap isi sesuai dengan nomor nomor handphone anda")
        }


        var jenis_kel =0
        // The spinner placeholder text means nothing was chosen.
        if ( jeniskel1== "- Pilih Salah Satu -"){
            jenis_kel= 1
            requireView().findViewById<View>(R.id.jeniskel).findViewById<TextView>(R.id.alert_dropdown).text="harap pilih salah satu"
        }else {
            jenis_kel=0
            requireView().findViewById<View>(R.id.jeniskel).findViewById<TextView>(R.id.alert_dropdown).text=""
        }

        var sending_kel =""
        if (jenis_kel== 1){
            sending_kel=""
        }else {
            // Only the exact text "Laki-Laki" maps to "1"; any other real selection maps to "2".
            when(jeniskel1){
                "Laki-Laki" -> sending_kel="1"
                else -> sending_kel="2"
            }
        }



        var status =0
        if ( statusnikah== "- Pilih Salah Satu -"){
            status= 1
            requireView().findViewById<View>(R.id.status_nikah).findViewById<TextView>(R.id.alert_dropdown).text="harap pilih salah satu"
        }else {
            status=0
            requireView().findViewById<View>(R.id.status_nikah).findViewById<TextView>(R.id.alert_dropdown).text=""
        }

        var sending_nikah =""
        if (status== 1){
            sending_nikah=""
        }else {
            // Each listed status has its own code, and any other non-placeholder choice falls
            // through to "15".
            sending_nikah= when(statusnikah){
                "Menikah" -> "05"
                "Belum Menikah" -> "00"
                "Cerai Hidup" -> "10"
                else -> "15"
            }
        }

        // The checkbox gets only a message here; its pass or fail is read straight from box in the
        // final condition.
        if (box== "false"){
            requireView().findViewById<View>(R.id.form_check_box).findViewById<TextView>(R.id.alert_checkbox).text="Silahkan Check Jika Menyetujui Ketentuan Tersebut"
        }else {
            requireView().findViewById<View>(R.id.form_check_box).findViewById<TextView>(R.id.alert_checkbox).text=""
        }


        var inputan=0


        //Password Format
        var password2=0
        // Runs after the emptiness check, so its message overwrites the text cleared there; a
        // filled but badly formed password still ends up with this alert.
        if (!isValidPassword(requireView().findViewById<View>(R.id.password).findViewById<TextInputEditText>(R.id.input_text).text.toString())) {
            password2=0
            requireView().findViewById<View>(R.id.password).findViewById<TextView>(R.id.alert_textbox).text="Password harus minimal 8 karakter, minimal 1 huruf besar, minimal 1 huruf kecil dan 1 angka!"
        }else{
            password2=1

        }

        // Every flag must be valid and the box string must be exactly "true"; for example, a
        // complete form with the checkbox unticked leaves inputan at 0, so only messages are
        // shown.
        if (ktp==0 && npwp == 0 && name ==0 && email == 0 && password == 0 && lahir == 0 && nohp == 0
            && jenis_kel == 0 && status == 0 && box == "true" && password2 == 1){
            inputan= 1
        }

        if (inputan==1){
            // The network is checked only after validation succeeds; without a connected network
            // nothing is sent and a retry message is shown.
            if (isconnected()){
               var ktp1 =  requireView().findViewById<View>(R.id.ktp).findViewById<TextInputEditText>(R.id.input_text).text.toString()
               var name1 =  requireView().findViewById<View>(R.id.name).findViewById<TextInputEditText>(R.id.input_text).text.toString()
               // Email is sent trimmed, matching what was validated; the other values are sent
               // exactly as typed.
               var email1 =  requireView().findViewById<View>(R.id.email_b).findViewById<TextInputEditText>(R.id.input_text).text.toString().trim()
               var password1 =  requireView().findViewById<View>(R.id.password).findViewById<TextInputEditText>(R.id.input_text).text.toString()
               var binthdate =  requireView().findViewById<View>(R.id.date).findViewById<EditText>(R.id.input_date).text.toString()
               var nomor_hp =  requireView().findViewById<View>(R.id.nohp).findViewById<TextInputEditText>(R.id.input_text).text.toString()
               var nomor_npwp =  requireView().findViewById<View>(R.id.npwp).findViewById<TextInputEditText>(R.id.input_text).text.toString()

                // Values are passed by position, so this order must match fetchFormBorrower's
                // parameters; the codes computed above go in as gender and marital status.
                viewModel.fetchFormBorrower("BI",ktp1,name1,email1,password1,binthdate,sending_kel,sending_nikah,
                    nomor_hp,nomor_npwp,"","","","","true")


                // Bound to the view lifecycle so results stop arriving once the view is destroyed.
                // This observer is added on each successful submit click, replacing any earlier one.
                viewModel.getCheckFormBorrower().removeObservers(viewLifecycleOwner)
                // The value handed over while observe() registers belongs to an earlier submit.
                var fresh = false
                viewModel.getCheckFormBorrower().observe(viewLifecycleOwner, Observer {
                    if (!fresh) return@Observer
                    // A null result means the request produced no response object; the view
                    // model's own message is shown only when its status is "ERROR", otherwise a
                    // generic server-error text.
                    if (it== null){
                        if (viewModel.getStatus() != "ERROR"){
                            requireView().findViewById<View>(R.id.alert_daftar_b).findViewById<TextView>(R.id.alert_text).text="Internal Server Error"
                        }else{
                            requireView().findViewById<View>(R.id.alert_daftar_b).findViewById<TextView>(R.id.alert_text).text=viewModel.getMessage()
                        }
                    }else{
                        // Only status "OK" leads anywhere: the login screen opens with a
                        // verification message. Any other status leaves the form unchanged with no
                        // alert.
                        if (it.getStatus() == "OK") {
                            var intent = Intent(requireContext(), LoginActivity::class.java)
                            intent.putExtra("message", "Pendaftatan Berhasil, Silahkan Lakukan Verifikasi Email Anda")
                            intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                        }
                    }

                })
                // Set after observe returns, so the observer ignores the value delivered during
                // registration and reacts only to later updates.
                fresh = true
            }else{
                requireView().findViewById<View>(R.id.alert_daftar_b).findViewById<TextView>(R.id.alert_text).text="Gangguan Internet, Silahkan Lakukan Pendaftaran Ulang"
            }
        }
    }

    /**
     * Returns whole years between the given birth date and now, subtracting one when this year's
     * birthday is still ahead.
     */
    fun age2(birthyear: Int,birthmonth:Int,birthday:Int): Int{
        val calendar = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        // Calendar months are zero-based, so the human month from the text is shifted down by one.
        calendar2.set(birthyear,birthmonth-1,birthday)
        val currentYear = calendar[Calendar.YEAR]
        var age = currentYear - calendar2[Calendar.YEAR]
        println(age)
        // Example: birth month index 5 day 20 and today month index 5 day 10, so the months are
        // equal and 10 < 20, and the age drops by one. With today at month index 7 the outer test
        // fails and the age stands.
        if (calendar[Calendar.MONTH] <= calendar2[Calendar.MONTH]) {
            println(age)
            if (calendar[Calendar.MONTH] < calendar2[Calendar.MONTH] || calendar[Calendar.DAY_OF_MONTH] < calendar2[Calendar.DAY_OF_MONTH]) {
                age--
            }
        }
        return age
    }

    /**
     * Returns true only when an active network exists and its state is CONNECTED. With no active
     * network it returns false, and the lookups are stored in the connectivity and info fields as
     * a side effect.
     */
    fun isconnected() :Boolean{
        connectivity = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        if (connectivity != null){
            info= connectivity!!.activeNetworkInfo
            if (info != null){
                if (info!!.state == NetworkInfo.State.CONNECTED){
                    return true
                }
            }
        }
        return false
    }


}
