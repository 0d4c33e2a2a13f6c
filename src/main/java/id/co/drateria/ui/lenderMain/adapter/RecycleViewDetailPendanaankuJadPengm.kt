/*
 * Shows a repayment schedule as a list with one row per non-null JadwalPengembalian. Each row
 * shows the period number, the due date rewritten from yyyy-MM-dd into a day, short month and year
 * form, the amount in rupiah and a colored status label. The adapter only reads the list given to
 * its constructor. Each holder looks up its TextViews once and also stores the status view's
 * original colors.
 */
package id.co.drateria.ui.lenderMain.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.R
import id.co.drateria.data.response.detailPendanaankuLender.JadwalPengembalian
import id.co.drateria.ui.formater.CurrencyUtil
import java.text.SimpleDateFormat
import java.util.Date

class RecycleViewDetailPendanaankuJadPengm(
    private val jadwalPengembalian: List<JadwalPengembalian?>
) : RecyclerView.Adapter<RecycleViewDetailPendanaankuJadPengm.GeneralViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.component_jadwal_pembayaran_detpin, parent, false)
        return GeneralViewHolder(view)
    }

    override fun getItemCount(): Int {
        return jadwalPengembalian.size
    }

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {

        val data = jadwalPengembalian.get(position)
        // Null entries still count in getItemCount but are not bound, so a recycled holder keeps
        // the text of whatever item it showed before.
        data?.let { holder.bindUi(it) }
    }

    inner class GeneralViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        private val viewpembayarn: TextView = view.findViewById(R.id.viewpembayarn)
        private val periode: TextView = view.findViewById(R.id.periode)
        private val due_date: TextView = view.findViewById(R.id.valuetanggaljatuhtempo)
        private val viewnominaljad: TextView = view.findViewById(R.id.viewnominaljad)
        private val jumlah: TextView = view.findViewById(R.id.jumlah)
        private val status: TextView = view.findViewById(R.id.status)
        /**
         * This is read once, before any bind changes the color. The fallback branch can then
         * restore the layout's own colors on a recycled row that earlier got a status color.
         */
        private val statusDefaultColors = status.textColors

        @SuppressLint("SetTextI18n", "SimpleDateFormat")
        fun bindUi(data: id.co.drateria.data.response.detailPendanaankuLender.JadwalPengembalian) {

            viewpembayarn.text = "Nama"
            periode.text = "Pembayaran ke-${data.periode}"


            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val output = SimpleDateFormat("dd MMM yyyy")
            // due_date must start with a yyyy-MM-dd date, or parse throws ParseException. Text
            // after the matched date is ignored, and the month name in the output follows the
            // device's default locale.
            val d: Date = sdf.parse(data.due_date)
            val formattedTime: String = output.format(d)

            due_date.text = formattedTime

            val rupiah =  CurrencyUtil.toRupiah(data.jumlah)

            viewnominaljad.text = "Jumlah"
            jumlah.text = rupiah

            // Any status other than these two codes is shown as its raw number in the restored
            // default colors.
            if (data.status == 15){
                status.setTextColor(Color.parseColor("#db0a3b"))
                status.text = "Belum Bayar"
            }else if(data.status == 10){
                status.setTextColor(Color.parseColor("#ffc107"))
                status.text = "Terbayar"
            }else{
                status.setTextColor(statusDefaultColors)
                status.text = data.status.toString()
            }
        }
    }
}
