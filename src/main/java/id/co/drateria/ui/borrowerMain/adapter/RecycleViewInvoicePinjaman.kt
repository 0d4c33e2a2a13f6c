/*
 * Shows a borrower's payment invoices as cards with a status, a total and an expiry time. bindUi
 * first restores the status label's default text colour and background, then applies a colour per
 * status name, so a recycled card does not keep an earlier invoice's colours. The expiry timestamp
 * is parsed from ISO-8601 with a zone offset and shown as day, month, year and time.
 */
package id.co.drateria.ui.borrowerMain.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.R
import id.co.drateria.data.response.pembayaranBorrower.Invoice
import id.co.drateria.ui.formater.CurrencyUtil
import java.text.SimpleDateFormat

class RecycleViewInvoicePinjaman(
    private val list: List<Invoice>
) : RecyclerView.Adapter<RecycleViewInvoicePinjaman.GeneralViewHolder>() {

    inner class GeneralViewHolder (
        val view: View
    ) : RecyclerView.ViewHolder(view) {

        private val status = view.findViewById<TextView>(R.id.satus)
        private val tanggal = view.findViewById<TextView>(R.id.tanggal_jatuh_tempo)
        private val total = view.findViewById<TextView>(R.id.total)
        private val defaultStatusTextColors = status.textColors
        /**
         * constantState lets each bind build a fresh copy of the layout's original background; it
         * is null when the label has no background, and then each bind clears the background.
         */
        private val defaultStatusBackground = status.background?.constantState


        @SuppressLint("SetTextI18n", "SimpleDateFormat")
        fun bindUi (data: Invoice) {
            this.status.text = data.status_name
            this.status.setTextColor(defaultStatusTextColors)
            // Reset before the status check, so a status not listed below falls back to the
            // layout's own look.
            this.status.background = defaultStatusBackground?.newDrawable(view.resources)
            // Names are matched exactly; only BELUM BAYAR also changes the text colour.
            if (data.status_name == "TERBAYAR"){
                this.status.setBackgroundColor(Color.parseColor("#28a745"))
            }else if (data.status_name == "DIPILIH"){
                this.status.setBackgroundColor(Color.parseColor("#007bff"))
            }else if (data.status_name == "BATAL"){
                this.status.setBackgroundColor(Color.parseColor("#dc3545"))
            }else if (data.status_name == "WAKTU HABIS"){
                this.status.setBackgroundColor(Color.parseColor("#6c757d"))
            }else if (data.status_name == "BELUM BAYAR"){
                this.status.setTextColor(Color.parseColor("#000000"))
                this.status.setBackgroundColor(Color.parseColor("#f8f9fa"))
            }else if (data.status_name == "TUNGGU PEMBAYARAN"){
                this.status.setBackgroundColor(Color.parseColor("#ffc107"))
            }
            this.total.text = CurrencyUtil.toRupiah(data!!.total)
            // ini untuk parsing dari yyyy-MM-dd'T'HH:mm:ss.SSSXXX ke dd MMM yyyy HH:mm:ss
            val f = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
            // XXX accepts offsets such as Z or +07:00, and the result is printed in the device's
            // default time zone, so the hour shown can differ from the one in expired_at; parse
            // throws ParseException if the milliseconds or the offset are missing.
            val outputf = SimpleDateFormat("dd MMM yyyy HH:mm:ss")
            val da = f.parse(data.expired_at)
            val datef: String = outputf.format(da)
            this.tanggal.text = datef

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(
            R.layout.component_card_invoice,
            parent,
            false
        )
        return GeneralViewHolder(
            v
        )
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        val data = list[position]
        if (data != null) {
            holder.bindUi(data)
        }
    }
}
