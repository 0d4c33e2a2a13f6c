package id.co.drateria.ui.lenderMain.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.R
import id.co.drateria.data.response.pembayaranLender.Pembayaran
import id.co.drateria.ui.formater.CurrencyUtil

class RecycleviewDetailPembayaran(private val list: ArrayList<Pembayaran>) :
    RecyclerView.Adapter<RecycleviewDetailPembayaran.GeneralViewHolder>() {

    inner class GeneralViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bindUI(data: Pembayaran) {
            // Splits only at the first " - ", so "P01 - Toko - Jaya" gives ["P01", "Toko - Jaya"]
            // and the second part is shown. A null name leaves s null and the field empty, while a
            // name without " - " is shown whole.
            val s = data.project_name?.split(Regex(" - "), 2)?.toTypedArray()
            view.findViewById<TextView>(R.id.project_name).text = s?.getOrNull(1) ?: data.project_name
            view.findViewById<TextView>(R.id.project_id).text = data.project_uid
            view.findViewById<TextView>(R.id.jumlah).text =
                CurrencyUtil.toRupiah(data.total)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_bayar, parent, false)
        return GeneralViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        list[position]?.let {
            holder.bindUI(it)
        }
    }
}
