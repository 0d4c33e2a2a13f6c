/*
 * Lists lender activity rows. Each holder caches its four text views once, and bindUi fills them
 * from a Row: nominal and jumlah go through CurrencyUtil.toRupiah, and the timestamp string is
 * parsed and reformatted for display.
 */
package id.co.drateria.ui.lenderMain.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.R
import id.co.drateria.data.response.aktivitasLender.Row
import id.co.drateria.ui.formater.CurrencyUtil
import java.text.SimpleDateFormat

class RecycleViewAktivitasLender(private val list: List<Row>) : RecyclerView.Adapter<RecycleViewAktivitasLender.GeneralViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_aktivitas, parent, false)
        return GeneralViewHolder(view)
    }

    override fun getItemCount(): Int {
        // One card per Row in the list given at construction; an empty list shows nothing.
        return list.count()
    }

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        val item = list[position]
        if(item != null) holder.bindUi(item)
    }


    inner class GeneralViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        private val nominal = view.findViewById<TextView>(R.id.nominal)
        private val keterangan = view.findViewById<TextView>(R.id.title)
        private val jumlah = view.findViewById<TextView>(R.id.jumlah)
        private val tanggal = view.findViewById<TextView>(R.id.time)

        fun bindUi(data: Row){
            nominal.text = CurrencyUtil.toRupiah(data.nominal)
            jumlah.text = CurrencyUtil.toRupiah(data.jumlah)
            keterangan.text = data.keterangan_id
            // The parser expects ISO 8601 text with milliseconds and a zone offset. Text in any
            // other shape makes parse throw ParseException during binding.
            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
            // Output uses a full month name in the device's default locale and a 12-hour clock
            // with an AM/PM marker, with a bar between the date and the time.
            val formatter = SimpleDateFormat("dd MMMM yyyy | hh:mm a")
            val date: String = formatter.format(parser.parse(data.tanggal))
            tanggal.text = date
        }

    }
}
