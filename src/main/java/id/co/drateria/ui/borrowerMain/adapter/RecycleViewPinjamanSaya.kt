/*
 * A RecyclerView adapter that shows a list of loan rows as cards and picks the card layout and the
 * binding path from the status string given at construction. onCreateViewHolder inflates one of
 * two layouts, and onBindViewHolder passes the row at each position to the holder's bindUi. The
 * inner holder finds its views once and reuses them each time it is recycled. It reads the same
 * adapter status again at every bind. The detail button opens BorrowerDetailPinjamanActivity with
 * the row's loan_id.
 */
package id.co.drateria.ui.borrowerMain.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import id.co.drateria.R
import id.co.drateria.data.response.pinjamanSaya.Row
import id.co.drateria.ui.borrowerMain.pinjaman.BorrowerDetailPinjamanActivity
import id.co.drateria.ui.formater.CurrencyUtil

import java.text.SimpleDateFormat

class RecycleViewPinjamanSaya (private val list: List<Row>, var status: String) : RecyclerView.Adapter<RecycleViewPinjamanSaya.GeneralViewHolder>(){

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GeneralViewHolder {

        // Only the exact string "aktif" selects component_card_pinjaman; any other value,
        // including "tolak", inflates component_card_pinjaman_2.
        if (status == "aktif"){
            val inflater = LayoutInflater.from(parent.context).inflate(
                R.layout.component_card_pinjaman,
                parent,
                false)
            return GeneralViewHolder(inflater)
        } else{
            val inflater = LayoutInflater.from(parent.context).inflate(
                R.layout.component_card_pinjaman_2,
                parent,
                false)
            return GeneralViewHolder(inflater)
        }



    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        val data = list.get(position)

        if (data != null)
            holder.bindUi(data)

        println("list")
    }


    /**
     * Inner, so bindUi can read the adapter's status field.
     */
    inner class GeneralViewHolder (val view: View) : RecyclerView.ViewHolder(view) {



        private val created_at = view.findViewById<TextView>(R.id.tgl_created)
        private val project_name = view.findViewById<TextView>(R.id.v_project_name)
        private val pembayaran_selanjutnya = view.findViewById<TextView>(R.id.value_pembayaran)
        private val due_date = view.findViewById<TextView>(R.id.value_jatuh_tempo)
        private val jumlah = view.findViewById<TextView>(R.id.value_jml_pinjm)
        private val credit_rating = view.findViewById<TextView>(R.id.value_suk)
        private val persen_bunga_efektif_borrower = view.findViewById<TextView>(R.id.value_persen)
        private val tenor = view.findViewById<TextView>(R.id.bulan_value)
        private val nama_metode_pembayaran = view.findViewById<TextView>(R.id.value_metode_pemb)
        private val status_name = view.findViewById<TextView>(R.id.value_status)
        private val button_detail_pin = view.findViewById<Button>(R.id.button_detail_pin)
        private val default_background = button_detail_pin.background





        fun bindUi(data: Row){

            // "tolak" hides the detail button, but bindUi still falls through to the non-aktif
            // branch below and fills in the fields.
            if (status == "tolak"){
                button_detail_pin.visibility = View.GONE
            }

            if (status == "aktif") {
                // Parses an ISO-8601 timestamp with milliseconds and a zone offset, then reformats
                // it as day, short month name, year and time. It uses the device's default locale
                // and time zone, and parse throws ParseException on text that does not match the
                // pattern.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                val simpleDateFormat2 = SimpleDateFormat("dd MMM yyyy HH:mm:ss")
                created_at.setText(simpleDateFormat2.format(simpleDateFormat.parse(data.created_at)))
                project_name.setText(data.project_name)
                // A null amount sets null text, which a TextView shows as empty.
                pembayaran_selanjutnya.setText(data.pembayaran_selanjutnya?.let { CurrencyUtil.toRupiah(it) })
                due_date.setText(data.due_date)
                jumlah.setText(data.jumlah?.let { CurrencyUtil.toRupiah(it) })
                credit_rating.setText(data.credit_rating)
                // A value of 12.5 is shown as "12.5% p.a".
                persen_bunga_efektif_borrower.setText(data.persen_bunga_efektif_borrower.toString()+"% p.a")
                tenor.setText(data.tenor)
                // The text after the first space of tenor, so "12 bulan" gives "bulan".
                val tenorUnit = data.tenor?.substringAfter(" ")
                println(tenorUnit)
                // Keeps the first character in upper case and lowers the rest, so "TRANSFER BANK"
                // becomes "Transfer bank".
                nama_metode_pembayaran.setText(data.nama_metode_pembayaran?.let { it.take(1).toUpperCase() + it.drop(1).toLowerCase() })
                status_name.setText(data.status_name)

                // The listener is set again on every bind, so it captures this row's loan_id and
                // not the id of the row that used the holder before. CLEAR_TOP reuses a detail
                // screen already in the task and clears the activities above it.
                button_detail_pin.setOnClickListener {
                    var intent = Intent(view.context, BorrowerDetailPinjamanActivity::class.java)
                    intent.putExtra("loan_id", data.loan_id)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    view.context.startActivity(intent)
                }
            } else {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                val simpleDateFormat2 = SimpleDateFormat("dd MMM yyyy HH:mm:ss")

                created_at.setText(simpleDateFormat2.format(simpleDateFormat.parse(data.created_at)))
                project_name.setText(data.project_name)
                jumlah.setText(data.jumlah?.let { CurrencyUtil.toRupiah(it) })
                credit_rating.setText(data.credit_rating)
                persen_bunga_efektif_borrower.setText(data.persen_bunga_efektif_borrower.toString()+"% p.a")
                tenor.setText(data.tenor)
                nama_metode_pembayaran.setText(data.nama_metode_pembayaran?.let { it.take(1).toUpperCase() + it.drop(1).toLowerCase() })
                status_name.setText(data.status_name)

                // This local status shadows the adapter's status string and holds the row's own
                // numeric status.
                var status = data.status
                // Status 0 or 2 disables the button and gives it the grey background. The listener
                // from an earlier bind stays attached, but a disabled button does not fire it.
                if (status == 0 || status == 2){
                    button_detail_pin.isEnabled = false
                    button_detail_pin.setBackgroundResource(R.drawable.background_shape_abuabu)
                } else {
                    // Enabling the button and restoring its background are both needed here
                    // because the holder may have been disabled for an earlier row.
                    button_detail_pin.isEnabled = true
                    button_detail_pin.background = default_background
                    button_detail_pin.setOnClickListener {
                        var intent = Intent(view.context, BorrowerDetailPinjamanActivity::class.java)
                        intent.putExtra("loan_id", data.loan_id)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        view.context.startActivity(intent)
                    }
                }
            }

        }

    }
}
