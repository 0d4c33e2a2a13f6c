package id.co.drateria.ui.borrowerMain.pinjaman.fragment_content

import android.app.DatePickerDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputEditText
import id.co.drateria.R
import java.util.Calendar
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein

/**
 * Dropdown and text-field lookups go through view!!, so the validators and openDatePickerDialog
 * must only be called while the fragment's view exists. Otherwise they throw.
 */
class BorrowerAjukanPinjamanFragment : Fragment(), KodeinAware {
    override val kodein by kodein()

    /**
     * Captured once when the fragment is created. The date picker always opens on that day, not on
     * the last picked date or the field's current text.
     */
    private val cal: Calendar = Calendar.getInstance()

    private var connectivity: ConnectivityManager? = null
    private var info: NetworkInfo? = null

    /**
     * Returns 1 only when the bank and all four amount fields are filled, and 0 otherwise. Every
     * check runs without stopping early, so all missing fields show their errors at once.
     */
    fun validator_kartu_kredit(v_bankkredit: String): Int {
        var  cek_penyedia_kartu_kredit : Int = 0
        var  cek_jumlah_piutang_kartu_kredit : Int = 0
        var  cek_cicilan_kartu_kredit : Int = 0
        var  cek_sisa_piutang_kartu_kredit : Int = 0
        var  cek_sisa_cicilan_kartu_kredit : Int = 0

        // Exact, case-sensitive match against the placeholder entry. Any other text, including one
        // that differs by a space, counts as a chosen bank.
        if (v_bankkredit == "-Pilih Salah Satu-") {
            view!!.findViewById<View>(R.id.bank_penyedia).findViewById<TextView>(R.id.alert_dropdown).text = "Bank Penyedia Kartu Kredit harus diisi"
            cek_penyedia_kartu_kredit  = 0
        } else {
            // The dropdown alert is cleared on success, but field errors set below are left as
            // they are when the field is filled.
            view!!.findViewById<View>(R.id.bank_penyedia).findViewById<TextView>(R.id.alert_dropdown).text = ""
            cek_penyedia_kartu_kredit  = 1
        }

        // Whitespace-only input is not empty here, so it passes the check.
        if (view!!.findViewById<View>(R.id.jumlah_pinjaman_cc).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
            view!!.findViewById<View>(R.id.jumlah_pinjaman_cc).findViewById<TextInputEditText>(R.id.input_text).error = "Jumlah Pinjaman harus diisi"
            cek_jumlah_piutang_kartu_kredit  = 0
        } else {
            cek_jumlah_piutang_kartu_kredit  = 1
        }

        if (view!!.findViewById<View>(R.id.cicilan_cc).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
            view!!.findViewById<View>(R.id.cicilan_cc).findViewById<TextInputEditText>(R.id.input_text).error = "Cicilan harus diisi"
            cek_cicilan_kartu_kredit  = 0
        } else {
            cek_cicilan_kartu_kredit  = 1
        }

        if (view!!.findViewById<View>(R.id.sisa_pinjaman_cc).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
            view!!.findViewById<View>(R.id.sisa_pinjaman_cc).findViewById<TextInputEditText>(R.id.input_text).error = "Sisa Pinjaman harus diisi"
            cek_sisa_piutang_kartu_kredit  = 0
        } else {
            cek_sisa_piutang_kartu_kredit  = 1
        }

        if (view!!.findViewById<View>(R.id.sisa_bulan_cc).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
            view!!.findViewById<View>(R.id.sisa_bulan_cc).findViewById<TextInputEditText>(R.id.input_text).error = "Sisa Bulan Cicilan harus diisi"
            cek_sisa_cicilan_kartu_kredit  = 0
        } else {
            cek_sisa_cicilan_kartu_kredit  = 1
        }


        // All five flags must be 1. A single missing field makes the whole credit card section
        // invalid.
        val pinjaman_kartu_kredit = if (cek_penyedia_kartu_kredit == 1
            && cek_jumlah_piutang_kartu_kredit == 1
            && cek_cicilan_kartu_kredit == 1
            && cek_sisa_piutang_kartu_kredit == 1
            && cek_sisa_cicilan_kartu_kredit == 1
        ) {
            1
        } else {
            0
        }

        return pinjaman_kartu_kredit
    }

    /**
     * v_jenis_penyedia "0" means nothing chosen and "1" means Bank. Any other value is handled as
     * Lain-lain. v_banklain is only read in the Bank branch.
     */
    fun validator_pinjaman_lain(v_jenis_penyedia: String, v_banklain : String): Int {
        var  cek_penyedia_lain_lain : Int = 0
        var  cek_jumlah_piutang_pinjaman_lain_lain : Int = 0
        var  cek_cicilan_pinjaman_lain_lain : Int = 0
        var  cek_sisa_piutang_pinjaman_lain_lain : Int = 0
        var  cek_sisa_cicilan_pinjaman_lain_lain : Int = 0

        var  cek_penyedia_lain_bank : Int = 0
        var  cek_jumlah_piutang_pinjaman_lain_bank : Int = 0
        var  cek_cicilan_pinjaman_lain_bank : Int = 0
        var  cek_sisa_piutang_pinjaman_lain_bank : Int = 0
        var  cek_sisa_cicilan_pinjaman_lain_bank : Int = 0

        // Stays 0 when no provider type is chosen, because neither branch below assigns it.
        var return_value : Int = 0

        if(v_jenis_penyedia == "0"){
            view!!.findViewById<View>(R.id.jenis_penyedia_lain).findViewById<TextView>(R.id.alert_dropdown).text = "Jenis Penyedia harus diisi"
            cek_penyedia_lain_lain = 0
            cek_penyedia_lain_bank = 0
        }else{
            view!!.findViewById<View>(R.id.jenis_penyedia_lain).findViewById<TextView>(R.id.alert_dropdown).text = ""
            if (v_jenis_penyedia == "1") { //Bank
                // In the Bank branch this flag only records that a provider type was picked. The
                // Lain-lain fields are not checked.
                cek_penyedia_lain_lain = 1

                if (v_banklain == "-Pilih Salah Satu-") {
                    view!!.findViewById<View>(R.id.nama_bank_lain).findViewById<TextView>(R.id.alert_dropdown).text = "Nama Bank harus diisi"
                    cek_penyedia_lain_bank = 0
                } else {
                    view!!.findViewById<View>(R.id.nama_bank_lain).findViewById<TextView>(R.id.alert_dropdown).text = ""
                    cek_penyedia_lain_bank = 1
                }

                if (view!!.findViewById<View>(R.id.jumlah_pinjaman_bank).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
                    view!!.findViewById<View>(R.id.jumlah_pinjaman_bank).findViewById<TextInputEditText>(R.id.input_text).error = "Jumlah Pinjaman harus diisi"
                    cek_jumlah_piutang_pinjaman_lain_bank = 0
                } else {
                    cek_jumlah_piutang_pinjaman_lain_bank = 1
                }

                if (view!!.findViewById<View>(R.id.cicilan_lain_bank).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
                    view!!.findViewById<View>(R.id.cicilan_lain_bank).findViewById<TextInputEditText>(R.id.input_text).error = "Cicilan harus diisi"
                    cek_cicilan_pinjaman_lain_bank = 0
                } else {
                    cek_cicilan_pinjaman_lain_bank = 1
                }

                if (view!!.findViewById<View>(R.id.sisa_pinjaman_lain_bank).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
                    view!!.findViewById<View>(R.id.sisa_pinjaman_lain_bank).findViewById<TextInputEditText>(R.id.input_text).error = "Sisa Pinjaman harus diisi"
                    cek_sisa_piutang_pinjaman_lain_bank = 0
                } else {
                    cek_sisa_piutang_pinjaman_lain_bank = 1
                }

                if (view!!.findViewById<View>(R.id.sisa_bulan_lain_bank).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
                    view!!.findViewById<View>(R.id.sisa_bulan_lain_bank).findViewById<TextInputEditText>(R.id.input_text).error = "Sisa Bulan Cicilan harus diisi"
                    cek_sisa_cicilan_pinjaman_lain_bank = 0
                } else {
                    cek_sisa_cicilan_pinjaman_lain_bank = 1
                }

                // Only the bank flags decide the result here. Lain-lain flags other than the
                // provider flag stay 0 and are ignored.
                return_value = if (cek_penyedia_lain_lain == 1
                    && cek_penyedia_lain_bank == 1
                    && cek_jumlah_piutang_pinjaman_lain_bank == 1
                    && cek_cicilan_pinjaman_lain_bank == 1
                    && cek_sisa_piutang_pinjaman_lain_bank == 1
                    && cek_sisa_cicilan_pinjaman_lain_bank == 1
                ) {
                    1
                } else {
                    0
                }

            }else{ //Lain-lain
                // In the Lain-lain branch the provider name is free text rather than a dropdown,
                // so emptiness is checked instead of the placeholder.
                if (view!!.findViewById<View>(R.id.nama_penyedia_lain).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
                    view!!.findViewById<View>(R.id.nama_penyedia_lain).findViewById<TextInputEditText>(R.id.input_text).error = "Nama Penyedia Pinjaman harus diisi"
                    cek_penyedia_lain_lain = 0
                } else {
                    cek_penyedia_lain_lain = 1
                }

                if (view!!.findViewById<View>(R.id.jumlah_pinjaman_lain).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
                    view!!.findViewById<View>(R.id.jumlah_pinjaman_lain).findViewById<TextInputEditText>(R.id.input_text).error = "Jumlah Pinjaman harus diisi"
                    cek_jumlah_piutang_pinjaman_lain_lain = 0
                } else {
                    cek_jumlah_piutang_pinjaman_lain_lain = 1
                }

                if (view!!.findViewById<View>(R.id.cicilan_lain).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
                    view!!.findViewById<View>(R.id.cicilan_lain).findViewById<TextInputEditText>(R.id.input_text).error = "Cicilan harus diisi"
                    cek_cicilan_pinjaman_lain_lain = 0
                } else {
                    cek_cicilan_pinjaman_lain_lain = 1
                }

                if (view!!.findViewById<View>(R.id.sisa_pinjaman_lain).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
                    view!!.findViewById<View>(R.id.sisa_pinjaman_lain).findViewById<TextInputEditText>(R.id.input_text).error = "Sisa Pinjaman harus diisi"
                    cek_sisa_piutang_pinjaman_lain_lain = 0
                } else {
                    cek_sisa_piutang_pinjaman_lain_lain = 1
                }

                if (view!!.findViewById<View>(R.id.sisa_bulan_lain).findViewById<TextInputEditText>(R.id.input_text).text.isNullOrEmpty()) {
                    view!!.findViewById<View>(R.id.sisa_bulan_lain).findViewById<TextInputEditText>(R.id.input_text).error = "Sisa Bulan Cicilan harus diisi"
                    cek_sisa_cicilan_pinjaman_lain_lain = 0
                } else {
                    cek_sisa_cicilan_pinjaman_lain_lain = 1
                }

                // Only the Lain-lain flags decide the result. The bank flags stay 0 and are not
                // read.
                return_value = if (cek_penyedia_lain_lain == 1
                    && cek_jumlah_piutang_pinjaman_lain_lain == 1
                    && cek_cicilan_pinjaman_lain_lain == 1
                    && cek_sisa_piutang_pinjaman_lain_lain == 1
                    && cek_sisa_cicilan_pinjaman_lain_lain == 1
                ) {
                    1
                } else {
                    0
                }

            }
        }

        return return_value
    }

    fun openDatePickerDialog(v: View) {
        val datePickerDialog = DatePickerDialog(
            requireActivity(),
            { view, year, month, day -> val Date :String = year.toString() + "-" + (month + 1).toString() +"-"+ (day).toString()
                when (v.id) {
                    v.id -> (v as EditText).setText(Date)
                }
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.show()
    }

    /**
     * Returns true only when the active network's state is CONNECTED. A CONNECTING network, or no
     * active network, counts as offline.
     */
    fun isconnected(): Boolean {
        // Needs an attached activity; requireActivity() throws otherwise. The results are stored
        // in the connectivity and info fields on every call.
        connectivity = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (connectivity != null) {
            // activeNetworkInfo is null when there is no default network, which is handled by the
            // check below.
            info = connectivity!!.activeNetworkInfo

            if (info != null) {
                if (info!!.state == NetworkInfo.State.CONNECTED) {
                    return true
                }
            }
        }
        return false
    }

}
