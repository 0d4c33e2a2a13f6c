/*
 * Lists invoices, and each card shows the expiry timestamp and a document state worked out from
 * doc_path_pa and doc_token_pa. A card whose document has a token but no path shows the total, and
 * tapping it opens ActivityLanvira with that token. In the other two states the total is hidden.
 * The adapter only reads its constructor list and skips null entries.
 */
package id.co.drateria.ui.lenderMain.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.R
import id.co.drateria.data.response.pembayaranLender.Invoice
import id.co.drateria.ui.formater.CurrencyUtil
import id.co.drateria.ui.lenderMain.keranjang.ActivityLanvira
import java.text.SimpleDateFormat

class RecycleViewInvoiceKeranjang(
    private val list: List<Invoice?>
) : RecyclerView.Adapter<RecycleViewInvoiceKeranjang.GeneralViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.component_card_invoice_lender, parent, false)
        return GeneralViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {

        val data = list.get(position)
        data?.let { holder.bindUi(it) }

    }

    inner class GeneralViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        private val status: TextView = view.findViewById(R.id.status)
        private val tanggal: TextView = view.findViewById(R.id.tanggal)
        private val total: TextView = view.findViewById(R.id.total)

        @SuppressLint("SetTextI18n", "SimpleDateFormat")
        fun bindUi(data: Invoice) {



            // expired_at must be ISO-8601 with milliseconds and an offset, which XXX accepts as
            // "Z" or as "+07:00". The parsed instant is printed in the device's default time zone,
            // so the clock time shown can differ from the one written in the string.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
            val output = SimpleDateFormat("dd MMM yyyy | HH:mm:ss")
            val d = sdf.parse(data.expired_at)
            val formattedTime = output.format(d)

            // The label is built from expired_at, the same instant as above, and this view is
            // looked up on every bind rather than cached in a field.
            view.findViewById<TextView>(R.id.tanggal_buat).text = "Invoice ${formattedTime}"


            // A token with no path means ready to sign, and no token and no path means still
            // processing. Any non-null path means signed, whatever the token is.
            if(data.doc_path_pa == null && data.doc_token_pa != null){
                status.setTextColor(Color.parseColor("#000000"))
                status.setBackgroundResource(R.drawable.background_card_yellow)
                status.text = "Dokumen siap"
                // Visibility is set in every branch because a recycled card may arrive with the
                // settings of another state.
                total.visibility = View.VISIBLE
                total.text = CurrencyUtil.toRupiah(data.total)
                // The listener is only attached here. In the other states the total is GONE, so an
                // old listener left on a recycled view cannot receive taps.
                total.setOnClickListener {
                    val intent = Intent(view.context, ActivityLanvira::class.java)
                    // ActivityLanvira reads the signing token from the "params" extra.
                    intent.putExtra("params", data.doc_token_pa)
                    // If ActivityLanvira is already in the task, the activities above it are
                    // finished instead of stacking a new copy.
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
                    view.context.startActivity(intent)
                }
            }else if(data.doc_path_pa == null && data.doc_token_pa == null) {
                status.text = "Dokumen sedang diproses"
                status.setTextColor(Color.parseColor("#000000"))
                status.setBackgroundResource(R.drawable.background_card_yellow)
                total.visibility = View.GONE
            }else {
                status.text = "Tertandatangani"
                status.setTextColor(Color.parseColor("#000000"))
                status.setBackgroundResource(R.drawable.bg_btn_green)
                total.visibility = View.GONE
            }







        }
    }
}
