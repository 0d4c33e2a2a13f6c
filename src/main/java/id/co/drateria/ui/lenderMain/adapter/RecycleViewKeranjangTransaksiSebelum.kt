/*
 * Shows a list of past lender payment records as cards, each with a status label, the project code
 * and the project name. onCreateViewHolder inflates item_transaksi_sebelumnya, and
 * onBindViewHolder passes the row at the bound position to the holder's bindUi. bindUi picks the
 * status label's background and text colour from the exact status text. Holders are reused across
 * rows, so each holder keeps the label's starting look and restores it for statuses that match no
 * branch.
 */
package id.co.drateria.ui.lenderMain.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import id.co.drateria.R
import id.co.drateria.data.response.pembayaranLender.Pembayaran

/**
 * Every entry of the list gets its own card, because the item count is simply the list size.
 */
class RecycleViewKeranjangTransaksiSebelum(private val list:List<Pembayaran>) :
    RecyclerView.Adapter<RecycleViewKeranjangTransaksiSebelum.GeneralViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_transaksi_sebelumnya, parent, false)
        return GeneralViewHolder(view)
    }

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        val data = list[position]
        if (data != null) {
            holder.bindUi(data, holder)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class GeneralViewHolder(val view:View) : RecyclerView.ViewHolder(view){
        /**
         * Captured once, when the holder is built and before any bind has restyled the label. The
         * else branch uses it to undo styling left by an earlier row. For example, a reused holder
         * that once showed BATAL and is then rebound to an unlisted status returns to the layout's
         * look instead of keeping the red drawable.
         */
        private val defaultStatusBackground = view.findViewById<TextView>(R.id.status).background
        private val defaultStatusTextColors = view.findViewById<TextView>(R.id.status).textColors
        fun bindUi(data: Pembayaran, holder: GeneralViewHolder) {
            view.findViewById<TextView>(R.id.status).setText(data.status_name)
            // Styling keys on the exact status_name text, so matching is case- and
            // spacing-sensitive. Any other status falls back to the layout's own
            // background and colour.
            when(data.status_name) {
                "MENUNGGU" -> {
                    view.findViewById<TextView>(R.id.status).setBackgroundResource(R.drawable.bg_alert_orange)
                    view.findViewById<TextView>(R.id.status).setTextColor(Color.parseColor("#DAA713"))
                }
                "BATAL" -> {
                    view.findViewById<TextView>(R.id.status).setBackgroundResource(R.drawable.bg_alert_red)
                    view.findViewById<TextView>(R.id.status).setTextColor(Color.parseColor("#D62721"))
                }
                "DANA TELAH TERPENUHI" -> {
                    view.findViewById<TextView>(R.id.status).setBackgroundResource(R.drawable.bg_alert_red)
                    view.findViewById<TextView>(R.id.status).setTextColor(Color.parseColor("#D62721"))
                }
                "TERBAYAR" -> {
                    view.findViewById<TextView>(R.id.status).setBackgroundResource(R.drawable.bg_alert_green)
                    view.findViewById<TextView>(R.id.status).setTextColor(Color.parseColor("#3BC14A"))
                }
                else -> {
                    view.findViewById<TextView>(R.id.status).setBackground(defaultStatusBackground)
                    view.findViewById<TextView>(R.id.status).setTextColor(defaultStatusTextColors)
                }
            }

            // The project code and name are set on every bind, whatever the status.
            view.findViewById<TextView>(R.id.project_id).setText(data.project_uid)
            view.findViewById<TextView>(R.id.project_name).setText(data.project_name)

        }
    }
}
