/*
 * Lists the repayment schedule of one loan, one row per period, showing the period number,
 * formatted due date, amount and a status label. bindUi maps numeric status codes to text and
 * colour: 15 becomes "Belum Bayar" in red, 10 becomes "Terbayar" in amber, and any other code is
 * shown as its number in the layout's default colour.
 */
package id.co.drateria.ui.borrowerMain.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.R
import id.co.drateria.data.response.detailPinjaman.JadwalPembayaran
import id.co.drateria.ui.formater.CurrencyUtil
import java.text.SimpleDateFormat

class RecycleViewDetailPinjamanJadPem(
private val jadwalPembayaran: List<JadwalPembayaran>
) : RecyclerView.Adapter<RecycleViewDetailPinjamanJadPem.GeneralViewHolder>() {

    inner class GeneralViewHolder(
        val view: View
    ) : RecyclerView.ViewHolder(view) {

        private val periode = view.findViewById<TextView>(R.id.periode)
        private val due_date = view.findViewById<TextView>(R.id.valuetanggaljatuhtempo)
        private val jumlah = view.findViewById<TextView>(R.id.jumlah)
        private val status = view.findViewById<TextView>(R.id.satus)
        /**
         * Captured once per holder so the fallback branch can undo a colour left by an earlier row
         * when the view is recycled.
         */
        private val defaultStatusColors = status.textColors

        @SuppressLint("SimpleDateFormat")
        fun bindUi(data: JadwalPembayaran) = with(itemView) {

            // For example, periode 3 gives "Pembayaran ke-3", and a null periode prints "null".
            periode.text = "Pembayaran ke-" + data.periode
            // ini untuk parsing dari yyyy-MM-dd ke dd MMM yyyy
            val f = SimpleDateFormat("yyyy-MM-dd")
            // The default locale and time zone apply; parse throws ParseException if due_date does
            // not begin in yyyy-MM-dd form.
            val outputf = SimpleDateFormat("dd MMM yyyy")
            val da = f.parse(data.due_date)
            val datef: String = outputf.format(da)
            due_date.text = datef

            // A null jumlah sets null text, which shows as empty instead of failing.
            jumlah.text = data.jumlah?.let { CurrencyUtil.toRupiah(it) }
            if (data.status == 15) {
                status.setTextColor(Color.parseColor("#db0a3b"))
                status.text = "Belum Bayar"
            } else if (data.status == 10) {
                status.setTextColor(Color.parseColor("#ffc107"))
                status.text = "Terbayar"
            } else {
                status.setTextColor(defaultStatusColors)
                // Unknown codes are shown as they are, e.g. code 20 shows "20".
                status.text = data.status.toString()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(
            R.layout.component_jadwal_pembayaran_detpin,
            parent,
            false
        )
        return GeneralViewHolder(
            v
        )
    }

    override fun getItemCount(): Int = jadwalPembayaran.size

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        val dataList = jadwalPembayaran[position]
        if (dataList != null) {
            holder.bindUi(dataList)
        }
    }
}
