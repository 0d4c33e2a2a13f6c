/*
 * Shows a repayment schedule, one item_jatuh_tempo row per JadwalPengembalian with a running
 * number, its due date and its amount formatted by CurrencyUtil.toRp. onBindViewHolder hands each
 * entry and its adapter position to bindUI, which looks up every TextView again on each bind. The
 * item count is the size of the list given at construction.
 */
package id.co.drateria.ui.lenderMain.adapter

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

class RecycleviewJatuhTempo(private val list: List<JadwalPengembalian>) :
    RecyclerView.Adapter<RecycleviewJatuhTempo.GeneralViewHolder>() {
    inner class GeneralViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bindUI(data: JadwalPengembalian, posisi: Int) {
            // The position is zero-based, so the first row shows 1.
            view.findViewById<TextView>(R.id.nomor).text =
                (posisi + 1).toString()
            // The due date is read as year-month-day and shown as day/month/year with zero-padded
            // fields. If the text does not start with that pattern, parse throws ParseException,
            // which is not caught here. Any text after the date is ignored.
            val sourceFormat1 = SimpleDateFormat("yyyy-MM-dd")
            val targetFormat1 = SimpleDateFormat("dd/MM/yyyy")
            val format = targetFormat1.format(Date())
            val date = sourceFormat1.parse(data.due_date)
            val dateeFormat = targetFormat1.format(date)

            view.findViewById<TextView>(R.id.tanggal).text = dateeFormat

            view.findViewById<TextView>(R.id.nominal).text =
                CurrencyUtil.toRp(data.jumlah.toInt())

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_jatuh_tempo, parent,false)
        return GeneralViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    var strDate: Date? = null
    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        // The list holds non-null elements, so every position reaches bindUI.
        list[position]?.let {
            holder.bindUI(it, position)
        }
    }
}
