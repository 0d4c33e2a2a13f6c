/*
 * Lists notes as invoice-style cards. Each holder caches two text views, and bindUi copies catatan
 * into the keterangan view and tanggal_catatan into the title view.
 */
package id.co.drateria.ui.lenderMain.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.R
import id.co.drateria.data.response.catatanPendanaankuLender.Data

class RecycleViewCatatan(private val list: List<Data>) : RecyclerView.Adapter<RecycleViewCatatan.GeneralViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.component_card_invoice_lender, parent, false)
        return GeneralViewHolder(view)
    }

    override fun getItemCount(): Int {
        // One card per element of the list passed in; an empty list shows no cards.
        return list.count()
    }

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        val item = list[position]
        if(item != null) holder.bindUi(item)
    }


    inner class GeneralViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        private val catatan = view.findViewById<TextView>(R.id.keterangan)
        private val tanggal = view.findViewById<TextView>(R.id.title)
        fun bindUi(data: Data){
            catatan.text = data.catatan
            // The date text is shown exactly as received, with no parsing or reformatting, so its
            // format depends wholly on the response.
            tanggal.text = data.tanggal_catatan
        }
    }
}
