/*
 * Shows funded loan rows as cards with project code and name, collected amount and credit rating,
 * and the detail button is always disabled and grey. Rows come from the list given when the
 * adapter is built, and each bind runs through the holder's bindUi.
 */
package id.co.drateria.ui.lenderMain.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.R
import id.co.drateria.data.response.pinjamanLender.Row
import id.co.drateria.ui.formater.CurrencyUtil

class RecycleViewPeluangLenderTerdanai(private val list: List<Row>) :
    RecyclerView.Adapter<RecycleViewPeluangLenderTerdanai.GeneralViewHolder>() {
    inner class GeneralViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val project_uid: TextView = view.findViewById(R.id.invoice_code)
        private val project_name: TextView = view.findViewById(R.id.nama_project)
        private val sisa: TextView = view.findViewById(R.id.nominal_persentase)
        private val rating: TextView = view.findViewById(R.id.rating)
        private val detail: Button = view.findViewById(R.id.btn_detail)
        fun bindUi(data: Row) {

            // set invoice code & nama project

            val nama_project =
                data.project_name!!.split(" - ".toRegex(), limit = 2)
                    .toTypedArray()
            // Splits the project name at the first " - " as the open cards do: a leading code is
            // appended to project_uid, and the rest becomes the title.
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
            // The view held as sisa receives jumlah_terkumpul formatted as Rupiah.
            sisa.text = CurrencyUtil.toRupiah(data.jumlah_terkumpul!!)
            if (data.credit_rating == null) {
                rating.text = ""
            } else {
                rating.text = data.credit_rating.toString()
            }
            // No click listener is attached here, and the button is disabled and given the grey
            // background shape on every bind.
            detail.isEnabled = false
            detail.setBackgroundResource(R.drawable.background_shape_abuabu)
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GeneralViewHolder {
        val lay = LayoutInflater.from(parent.context)
        // Inflated with attachToRoot false so RecyclerView can attach the card itself.
        return GeneralViewHolder(
            lay.inflate(
                R.layout.component_peluang_card_terdanai,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        val data = list[position]
        if (data != null) {
            holder.bindUi(data)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
