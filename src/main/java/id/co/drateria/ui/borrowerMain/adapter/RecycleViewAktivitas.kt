/*
 * Turns a fixed list of activity rows into cards, one per Row. Each card shows two amounts
 * formatted as Rupiah by CurrencyUtil, a description, and a timestamp converted from ISO-style
 * text into a shorter display form. The list is taken once at construction, and no method here
 * replaces it.
 */
package id.co.drateria.ui.borrowerMain.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.R
import id.co.drateria.data.response.aktivitasBorrower.Row
import id.co.drateria.ui.formater.CurrencyUtil
import java.text.SimpleDateFormat

/**
 * Items are shown in list order, and getItemCount follows the list's size.
 */
class RecycleViewAktivitas(private val list: List<Row>) :
    RecyclerView.Adapter<RecycleViewAktivitas.GeneralViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.component_card_aktivitas, parent, false)
        return GeneralViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        val item = list[position]
        if (item != null) {
            holder.bindUi(item)
        }
    }


    @SuppressLint("SimpleDateFormat")
    inner class GeneralViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val nominal: TextView = view.findViewById(R.id.nominal)
        private val total: TextView = view.findViewById(R.id.total)
        private val keterangan: TextView = view.findViewById(R.id.keterangan)
        private val tanggal: TextView = view.findViewById(R.id.tanggal)

        @SuppressLint("SetTextI18n")
        fun bindUi(data: Row) {
            val pendanaan: String = CurrencyUtil.toRupiah(data.nominal)
            nominal.text = pendanaan

            val nominalModal: String = CurrencyUtil.toRupiah(data.jumlah)
            total.text = nominalModal

            keterangan.text = data.keterangan_id

            // The pattern expects fractional seconds of exactly three digits plus an offset (XXX
            // accepts "Z" or "+07:00"). parse throws ParseException when the text does not match,
            // and nothing here catches it.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
            // The output uses the device's default time zone and locale, so the hour can differ
            // from the source offset and the month abbreviation follows the device language.
            val sdm = SimpleDateFormat("dd MMM yyyy HH:mm:ss")
            val tanggal2 = sdf.parse(data.tanggal)
            tanggal.text = sdm.format(tanggal2)

        }
    }
}
