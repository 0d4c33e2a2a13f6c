/*
 * Lists deposit offers as cards, one per entry, with no cap on the count. bindUi fills the id,
 * name, tenor in months and interest rate from the row. It sets the minimum amount and the payment
 * method to fixed text on every card, and it makes the detail button open LenderDetailBprActivity
 * for that deposit. Views are looked up again on each bind rather than held by the holder.
 */
package id.co.drateria.ui.lenderMain.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import id.co.drateria.R
import id.co.drateria.ui.lenderMain.bpr.LenderDetailBprActivity

class RecycleViewPeluangDeposito(private val list: List<id.co.drateria.data.response.pendanaanDeposito.Row>) : RecyclerView.Adapter<RecycleViewPeluangDeposito.GeneralViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.component_peluang_deposito, parent, false)
        return GeneralViewHolder(layout)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        val data = list[position]
        if (data != null) {
            holder.bindUi(data)
        }
    }

    inner class GeneralViewHolder (val view: View) : RecyclerView.ViewHolder(view) {
        fun bindUi(data: id.co.drateria.data.response.pendanaanDeposito.Row) {
            view.findViewById<TextView>(R.id.txt_id).setText(data.deposito_uid)
            view.findViewById<TextView>(R.id.txt_name).setText(data.nama)
            // This value and the payment method below come from no field of the row, so every card
            // shows the same minimum and the same method.
            view.findViewById<TextView>(R.id.txt_min).setText("IDR 8.000.000")
            view.findViewById<TextView>(R.id.txt_tenor).setText("${data.tenor} Bulan")
            view.findViewById<TextView>(R.id.txt_suku_bunga).setText("${data.suku_bunga}% p.a")
            view.findViewById<TextView>(R.id.txt_payment_method).setText("Bullet")
            view.findViewById<Button>(R.id.lihat_detail).setOnClickListener {
                val intent = Intent(view.context, LenderDetailBprActivity::class.java)
                // The extra is stored under the key id and carries deposito_bpr_id, not the
                // deposito_uid shown on the card.
                intent.putExtra("id", data.deposito_bpr_id)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                view.context.startActivity(intent)
            }

        }
    }
}
