package id.co.drateria.ui.borrowerMain.pinjaman.fragment_content

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import id.co.drateria.R
import id.co.drateria.data.response.ajukanPinjaman.data_loan_afilasi
import id.co.drateria.ui.BorrowerViewModelFactory
import id.co.drateria.ui.borrowerMain.viewModel.BorrowerViewModel
import java.util.Calendar
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class BorrowerAjukanPinjamanFragment : Fragment(), KodeinAware {

    /**
     * The factory below is resolved lazily from the closest Kodein container, so it is only read
     * in onCreateView, once the fragment is attached.
     */
    override val kodein by closestKodein()
    private val viewModelFactory: BorrowerViewModelFactory by instance()

    //availability checker
    var connectivity: ConnectivityManager? = null
    var info: NetworkInfo? = null
    var numberOfLines:Int = 0

    internal lateinit var viewModel: BorrowerViewModel

    /**
     * Holds the time at construction, in the default time zone.
     */
    val cal = Calendar.getInstance()

    //public jenis pinjaman untuk info along invoice
    var jenis_pinjaman_invoice : String = ""

    var arrayloan : data_loan_afilasi = data_loan_afilasi("","",0,"","")

    var arraydata : Array<data_loan_afilasi> = emptyArray<data_loan_afilasi>()
    val mutableListBank : MutableList<String> = mutableListOf<String>()
    val mutableListValueBank : MutableList<String> = mutableListOf<String>()

    var project_tujuan : String =""

    var value_jangka_waktu : String = ""

    /**
     * Index 0 of each option array is a prompt entry, not a real choice.
     */
    val arrayjaminan =arrayOf("-Pilih Salah Satu-","Properti","Kendaraan","Surat Berharga")

    val arraypinjamanlain =arrayOf("-Pilih Salah Satu-","BANK","BPR","FINTECH LAIN")

    val arrayjenispinjaman =arrayOf("-Pilih Salah Satu-","Invoice Financing","Project Financing")

    var arrayjangkawaktu =arrayOf("-Pilih Salah Satu-")

    var arraybentukjaminan =arrayOf("-Pilih Salah Satu-","Gedung","Gudang","Rumah Toko/Rumah Kantor/Kios","Hotel",
        "Properti Komersial Lainnya","Rumah Tinggal","Apartemen/rumah Susun","Tanah")

    var arrayjenissurat =arrayOf("-Pilih Salah Satu-","Obligasi Lainnya","Surat Berharga Lainnya","Surat Berharga Pasar Uang Lainnya",
        "Reksadana","Obligasi Negara (On)","Obligasi Ritel Indonesia (Ori)")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The provider's owner is this fragment, not the activity, so the view model lives and
        // dies with this fragment; the activity receiver of run is not used.
        viewModel = activity.run {
            ViewModelProvider(
                this@BorrowerAjukanPinjamanFragment,
                viewModelFactory
            ).get(BorrowerViewModel::class.java)
        }
        // Passing false leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.fragment_ajukan_pinjaman, container, false)
    }

}
