/*
 * Fills the lender dashboard with open funding opportunities and draws at most the first two Row
 * entries as cards. For each card, bindUi splits the project name and gets the funded percentage
 * from persentase_cek, which feeds both a text and a progress bar. It also shows the remaining and
 * total amounts in rupiah, the rating, the interest rate, and the tenor with the payment method,
 * and it wires the button to open LenderDetailProyekLender for that loan. The holder looks up its
 * views once, when it is built, and reuses them on every bind.
 */
package id.co.drateria.ui.lenderMain.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import id.co.drateria.R
import id.co.drateria.data.response.Row
import id.co.drateria.ui.formater.CurrencyUtil
import id.co.drateria.ui.lenderMain.pinjaman.LenderDetailProyekLender

class RecycleViewPeluangDashboard(private val list:List<Row>) : RecyclerView.Adapter<RecycleViewPeluangDashboard.GeneralViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.component_peluang_card_open, parent, false)
        return GeneralViewHolder(layout)
    }

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        val data = list[position]
        if (data != null) {
            holder.bindUi(data)
        }

    }

    /**
     * Returns the collected amount as a percentage of the target, rounded first to three decimals
     * and then to two. For example, 1 of 3 gives 33.333..., which becomes 33.333 and then 33.33.
     * The target must be nonzero for the share to be a finite number.
     */
    private fun persentase_cek(jumlah_terkumpul:Int, jumlah:Int) : Double {
        val commision = jumlah_terkumpul.toDouble() * 100 / jumlah
        val hasil_commision = (Math.round(commision * 1000) / 1000.0)
        return Math.round(hasil_commision * 100) / 100.0
    }

    override fun getItemCount(): Int {
        // Caps the list at two cards. A list of five shows only its first two rows, while a list
        // of zero or one row shows as it is.
        if (list.size < 2) return list.size
        else return 2
    }

    inner class GeneralViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val persentase_bar = view.findViewById<TextView>(R.id.tv_persentase)
        private val nominal_persentase = view.findViewById<TextView>(R.id.tv_sisa_kebutuhan)
        private val persentase = view.findViewById<ProgressBar>(R.id.pb_dukungan)
        private val project_uid = view.findViewById<TextView>(R.id.invoice_code)
        private val project_name = view.findViewById<TextView>(R.id.tvForNama)
        private val total_kebutuhan = view.findViewById<TextView>(R.id.jumlah_penjualan)
        private val rating = view.findViewById<TextView>(R.id.tvRating)
        private val suku_bunga = view.findViewById<TextView>(R.id.tvSukuBunga)
        private val tenor = view.findViewById<TextView>(R.id.tvTenor)
        /**
         * Whatever its id suggests, this button opens the project detail screen.
         */
        private val detail = view.findViewById<Button>(R.id.btn_delete)
        fun bindUi(data: Row) {
            // Splits only at the first " - ", so "A - B - C" gives "A" and "B - C". The first part
            // is joined to the code and the rest becomes the title, while a name without the
            // separator stays whole. project_name must be present, because the result is unwrapped
            // with !!.
            val pisah_spasi = data.project_name?.split(Regex(" - "), 2)?.toTypedArray()
            if (pisah_spasi!!.size >= 2){
                val pertama = pisah_spasi[0]
                val kedua = pisah_spasi[1]
                project_uid.setText(data.project_uid + " | " + pertama)
                project_name.setText(kedua)
            } else {
                val pertama = pisah_spasi[0]
                project_uid.setText(data.project_uid)
                project_name.setText(pertama)

            }

            // This is null when either amount is missing. Both amounts must be present anyway,
            // since the progress bar and the remaining amount below unwrap them with !!.
            val bagi = data.jumlah_terkumpul?.let { terkumpul -> data.jumlah?.let { persentase_cek(terkumpul.toInt(), it.toInt()) } }
            persentase_bar.setText("${bagi}%")
            // The progress bar takes the percentage rounded to a whole number, so 33.33 gives 33.
            persentase.setProgress(bagi?.let { Math.round(it).toInt() }!!)
            nominal_persentase.setText(CurrencyUtil.toRupiah(data.jumlah!!.toInt() - data.jumlah_terkumpul!!.toInt()))
            total_kebutuhan.setText("dari ${data.jumlah?.toLong()?.let { CurrencyUtil.toRupiah(it) }}")
            if (data.credit_rating == null) {
                rating.setText("")
            } else {
                rating.setText("${data.credit_rating}")
            }
            suku_bunga.setText("${data.persen_bunga_efektif_lender}% p.a")
            // Capitalises only the first letter of the payment method, so "BULANAN" becomes
            // "Bulanan". A null method leaves the part after the bar empty.
            tenor.setText("${data.tenor} | ${data.metode_pembayaran_name?.let { it.take(1).toUpperCase() + it.drop(1).toLowerCase() }.orEmpty()}")
            detail.setOnClickListener {
                val intent = Intent(view.context, LenderDetailProyekLender::class.java)
                intent.putExtra("loan_id", data.loan_id)
                // With CLEAR_TOP, if an instance of the detail activity is already in the task,
                // the activities above it are closed rather than stacked under a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                view.context.startActivity(intent)
            }
        }
    }
}
