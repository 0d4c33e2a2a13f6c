/*
 * Shows the borrower's upcoming installments as cards with days remaining, formatted due date,
 * amounts, project, credit rating, interest rate, tenor and status, plus a pay button. The button
 * does not act on the row; it always opens MainActivity with a "direction" extra of "pembayaran".
 * Every card is bound from the Installment list given at construction.
 */
package id.co.drateria.ui.borrowerMain.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.MainActivity
import id.co.drateria.R
import id.co.drateria.data.response.dashboardBorrower.Installment
import id.co.drateria.ui.formater.CurrencyUtil
import java.text.SimpleDateFormat

class RecycleViewPinjaman(
    private val list: List<Installment>
) : RecyclerView.Adapter<RecycleViewPinjaman.GeneralViewHolder>() {

    inner class GeneralViewHolder (
        val view: View
    ) : RecyclerView.ViewHolder(view) {

        @SuppressLint("SetTextI18n")
        private val sisa_waktu = view.findViewById<TextView>(R.id.sisa_waktu)
        private val tanggal = view.findViewById<TextView>(R.id.tanggal)
        private val pembayaran = view.findViewById<TextView>(R.id.pembayaran)
        private val sisa_pinjaman = view.findViewById<TextView>(R.id.sisa_pinjaman)
        private val project_id = view.findViewById<TextView>(R.id.project_id)
        private val project_name = view.findViewById<TextView>(R.id.project_name)
        private val jumlah_pinjaman = view.findViewById<TextView>(R.id.jumlah_pinjaman)
        private val rating_suku_bunga = view.findViewById<TextView>(R.id.rating_suku_bunga)
        private val tenor = view.findViewById<TextView>(R.id.tenor)
        private val status = view.findViewById<TextView>(R.id.satus)
        private val btn_bayar = view.findViewById<Button>(R.id.button_bayar)
        
        private val card = view.findViewById<ConstraintLayout>(R.id.card_jatuh_tempo)

        @SuppressLint("SimpleDateFormat", "SetTextI18n")
        fun bindUi (data: Installment) {
            // For example, sisa_waktu 5 shows "5 Hari Lagi", and a null value shows "null Hari
            // Lagi".
            this.sisa_waktu.text = data.sisa_waktu.toString() + " Hari Lagi"
            // ini untuk parsing dari yyyy-MM-dd ke dd MMM yyyy
            val f = SimpleDateFormat("yyyy-MM-dd")
            // The default locale and time zone apply; parse throws ParseException if due_date does
            // not begin in yyyy-MM-dd form.
            val outputf = SimpleDateFormat("dd MMM yyyy")
            val da = f.parse(data.due_date)
            val datef: String = outputf.format(da)
            this.tanggal.text = datef

            this.pembayaran.text = CurrencyUtil.toRupiah(data!!.pembayaran)
            this.sisa_pinjaman.text = CurrencyUtil.toRupiah(data.sisa_pinjaman)
            this.project_id.text = data.project_uid
            this.project_name.text = data.project_name
            this.jumlah_pinjaman.text = CurrencyUtil.toRupiah(data.jumlah)
            // Joins the rating and the effective yearly rate, e.g. rating A and rate 12.5 give "A
            // | 12.5% p.a".
            this.rating_suku_bunga.text = data.credit_rating.toString() + " | " + data.persen_bunga_efektif_borrower.toString() + "% p.a"
            // For example, tenor 12 and a method name M give "12 | M".
            this.tenor.text = data.tenor.toString() + " | " + data.nama_metode_pembayaran
            this.status.text = data.status_name
            this.btn_bayar.text = "Bayar"
            
            this.btn_bayar.setOnClickListener {
                // Every row builds the same intent, so the tapped row's installment is not passed
                // along.
                val intent =  Intent(view.context, MainActivity::class.java)
                intent.putExtra("direction", "pembayaran")
                // If a MainActivity is already in the task, the activities above it are removed
                // and that instance handles the intent, so repeated taps do not stack new screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                view.context.startActivity(intent)
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(
            R.layout.component_jatuh_tempo,
            parent,
            false
        )
        return GeneralViewHolder(
            v
        )
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        // Binds the item at this position; the null check guards the bind call.
        val data = list[position]
        if (data != null) {
            holder.bindUi(data)
        }
    }
}
