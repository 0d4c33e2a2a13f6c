/*
 * Shows a list of loan rows as funding cards, each with collected percentage, remaining amount,
 * rating, lender interest rate and tenor. The row list is fixed when the adapter is built.
 * onCreateViewHolder inflates one card layout, and onBindViewHolder hands the row at each position
 * to the holder's bindUi, which fills every view. bindUi calls persentase_cek for the progress
 * figure and compares the collected amount with the total to decide whether the detail button can
 * be used. Tapping an enabled button starts the project detail screen with the row's loan_id.
 */
package id.co.drateria.ui.lenderMain.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.R
import id.co.drateria.data.response.pinjamanLender.Row
import id.co.drateria.ui.formater.CurrencyUtil
import id.co.drateria.ui.lenderMain.pinjaman.LenderDetailProyekLender
import java.util.Locale

class RecycleViewPeluangLender(private val list: List<Row>) : RecyclerView.Adapter<RecycleViewPeluangLender.GeneralViewHolder>() {
    // persentase terkumpul, dibulatkan ke dua angka desimal
    private fun persentase_cek(jumlahTerkumpul: Int, jumlah: Int): Double {
        // Rounds in two stages, first to three decimals and then to two: for 1 collected of 3,
        // 33.333... becomes 33.333 and then 33.33.
        return Math.round(Math.round(jumlahTerkumpul * 100.0 / jumlah * 1000.0) / 1000.0 * 100.0) / 100.0
    }

    /**
     * Each child view is looked up once when a card is inflated, so rebinding a recycled card only
     * sets values.
     */
    inner class GeneralViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val persentase_bar: TextView = view.findViewById(R.id.persentase_bar)
        private val nominal_persentase: TextView = view.findViewById(R.id.nominal_persentase)
        private val persentase: ProgressBar = view.findViewById(R.id.persentase)
        private val project_uid: TextView = view.findViewById(R.id.invoice_code)
        private val project_name: TextView = view.findViewById(R.id.nama_project)
        private val total_kebutuhan: TextView = view.findViewById(R.id.jumlah_penjualan)
        private val rating: TextView = view.findViewById(R.id.rating)
        private val suku_bunga: TextView = view.findViewById(R.id.suku_bunga)
        private val tenor: TextView = view.findViewById(R.id.tenor)
        private val detail: Button = view.findViewById(R.id.btn_detail)

        @SuppressLint("SetTextI18n")
        fun bindUi(data: Row) {
            // set invoice code & nama project
            val nama_project = data.project_name!!.split(" - ".toRegex(), limit = 2).toTypedArray()
            // The name is split at the first " - " only. "A1 - Toko - Pusat" gives the code "A1",
            // which is appended to project_uid, and the title "Toko - Pusat". A name with no
            // separator is used whole as the title, and project_uid stands alone.
            if (nama_project.size >= 2) {
                val uid = nama_project[0]
                val nama = nama_project[1]
                project_uid.text = data.project_uid + " | " + uid
                project_name.text = nama
            } else {
                val nama = nama_project[0]
                project_uid.text = data.project_uid
                project_name.text = nama
            }

            // set persentase
            val persentase_terkumpul = if (data.jumlah_terkumpul != null) if (data.jumlah != null) persentase_cek(data.jumlah_terkumpul!!.toInt(), data.jumlah!!.toInt()) else null else null
            persentase_bar.text = "$persentase_terkumpul%"
            // The bar takes the percentage rounded to the nearest whole number, so 33.33 shows as
            // 33 while the label keeps the decimals.
            persentase.progress = Math.round(persentase_terkumpul!!).toInt()

            //set  nominal persentase
            nominal_persentase.text = CurrencyUtil.toRupiah(data.jumlah!!.toInt() - data.jumlah_terkumpul!!.toInt())

            //set total kebutuhan dana
            total_kebutuhan.text = "dari " + (if (data.jumlah == null) null else CurrencyUtil.toRupiah(data.jumlah!!))

            //set rating borrower
            if (data.credit_rating == null) {
                // A missing credit rating clears the label, so a recycled card does not keep the
                // rating of the row it showed before.
                rating.text = ""
            } else {
                rating.text = data.credit_rating.toString()
            }

            // set suku bunga
            suku_bunga.text = data.persen_bunga_efektif_lender.toString() + "% p.a"

            //set tenor , tenor bisa hari bisa bulan
            if (data.tenor != null) {
                // The payment method name is shown with only its first letter in capitals, e.g.
                // "BULANAN" becomes "Bulanan". A missing or empty name shows nothing.
                tenor.text = data.tenor.toString() + " | " + data.metode_pembayaran_name?.let { it.take(1).uppercase(Locale.getDefault()) + it.drop(1).lowercase(Locale.getDefault()) }.orEmpty()
            } else {
                // Without a tenor, the duration comes from jumlah_hari and is labelled in days,
                // and the payment method name is formatted the same way in both branches.
                tenor.text = data.jumlah_hari.toString() + " Hari | " + data.metode_pembayaran_name?.let { it.take(1).uppercase(Locale.getDefault()) + it.drop(1).lowercase(Locale.getDefault()) }.orEmpty()
            }
            // The button is disabled once the collected amount reaches or exceeds the total,
            // compared on the whole amounts rather than the rounded percentage.
            if (data.jumlah_terkumpul!! >= data.jumlah!!) {
                // Enabled, clickable and alpha are all set on every bind, in both branches, so a
                // recycled card never keeps the button state of an earlier row.
                detail.isEnabled = false
                detail.isClickable = false
                detail.alpha = 0.6f
            } else {
                detail.isEnabled = true
                detail.isClickable = true
                detail.alpha = 1f
            }
            // The listener is attached on every bind whatever the state, but a disabled button
            // does not deliver clicks. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an
            // existing detail activity in the task.
            detail.setOnClickListener {
                val intent = Intent(view.context, LenderDetailProyekLender::class.java)
                intent.putExtra("loan_id", data.loan_id)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                view.context.startActivity(intent)
            }
        }

    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GeneralViewHolder {
        val layoutInflerter = LayoutInflater.from(parent.context)

        // attachToRoot is false because RecyclerView adds the card to the list itself.
        return GeneralViewHolder(layoutInflerter.inflate(R.layout.component_peluang_card_open, parent, false))
    }

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        val data: Row? = list[position]
        if (data != null) {
            holder.bindUi(data)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
