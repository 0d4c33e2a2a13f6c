/*
 * Shows at most two already funded projects on the lender dashboard, as cards with the project
 * code, title, an amount in rupiah and the credit rating. bindUi splits the project name in the
 * same way as the open-opportunity cards. The card's button is always disabled and greyed, so
 * these cards lead nowhere.
 */
package id.co.drateria.ui.lenderMain.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import id.co.drateria.R
import id.co.drateria.ui.formater.CurrencyUtil

class RecycleViewPeluangDashboardTerdanai(private val list:List<id.co.drateria.data.response.Row>) : RecyclerView.Adapter<RecycleViewPeluangDashboardTerdanai.GeneralViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.component_peluang_card_terdanai, parent, false)
        return GeneralViewHolder(layout)
    }

    /**
     * Uses the same cap of two cards as the open list, so rows past the second are never bound.
     */
    override fun getItemCount(): Int {
        if (list.size < 2) return list.size
        else return 2
    }

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        val data = list[position]
        if (data != null) {
            holder.bindUi(data)
        }

    }

    inner class GeneralViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val project_uid = view.findViewById<TextView>(R.id.invoice_code)
        private val project_name = view.findViewById<TextView>(R.id.tvForNama)
        private val sisa = view.findViewById<TextView>(R.id.tv_sisa_kebutuhan)
        private val rating = view.findViewById<TextView>(R.id.tvRating)
        private val detail = view.findViewById<Button>(R.id.btn_delete)
        fun bindUi(data: id.co.drateria.data.response.Row) {
            // Only the first " - " splits the name into a suffix for the code and a title.
            // project_name must be non-null because of the !! below.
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
            // The amount shown here is jumlah_terkumpul, which must be present. It is converted to
            // Long before formatting.
            sisa.setText(CurrencyUtil.toRupiah(data.jumlah_terkumpul!!.toLong()))
            if (data.credit_rating == null) {
                rating.setText("")
            } else {
                rating.setText("${data.credit_rating}")
            }

            // The button is disabled and greyed on every bind, so a reused card never becomes
            // clickable, and no click listener is ever set.
            detail.setEnabled(false)
            detail.setBackgroundResource(R.drawable.background_shape_abuabu)

        }
    }
}
