/*
 * Adapter that lists notes from Data records in component_catatan_penagihan, each with a date and
 * the note text taken from inside its paragraph tags. bind uses java.time, which needs API level
 * 26, and that is why these methods carry RequiresApi for that level.
 */
package id.co.drateria.ui.lenderMain.adapter

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.R
import id.co.drateria.data.response.catatanPendanaankuLender.Data
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

class RecycleViewPopUpPendanaanku (private val list: List<Data>) : RecyclerView.Adapter<RecycleViewPopUpPendanaanku.MyViewHolder>() {
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView : View = LayoutInflater.from(parent.context).inflate(R.layout.component_catatan_penagihan,parent,false)
        return MyViewHolder(itemView)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = list?.get(position)
        data?.let { holder?.bind(it) }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun getItemCount(): Int {
        return list.size
    }

    class MyViewHolder(view: View):RecyclerView.ViewHolder(view){
        val tv_tanggal: TextView = view.findViewById(R.id.tv_tanggal_catatanPenagihan)
        private val tv_catatan: TextView = view.findViewById(R.id.tv_catatan_penagihan)

        @RequiresApi(Build.VERSION_CODES.O)
        fun bind(data: Data) {
            val sdf = SimpleDateFormat("dd MMM yyyy")

            // Note text is wrapped in <p>...</p>
            val catatan = data.catatan.split("<p>".toRegex(), 2)
            // catatan.last() is the text after the first "<p>", or the whole text if there is no
            // "<p>".
            println("INPUT2 = "+catatan.last())
            // Keeps only the text before the first </p>, so for "<p>Sudah ditagih</p>" the two
            // splits leave Sudah ditagih. If there is no </p>, the whole remainder is shown.
            val catatan2 = catatan.last().split("</p>".toRegex(), 2)

            // tanggal_catatan must be in yyyy-MM-dd form or parse throws. LocalDate.toString gives
            // ISO yyyy-MM-dd, so the second parse reads the same value back before it is formatted
            // as dd MMM yyyy.
            val date = LocalDate.parse(data.tanggal_catatan, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            val ch: TemporalAccessor = DateTimeFormatter.ofPattern("yyyy-MM-dd").parse(date.toString())
            val date2 = DateTimeFormatter.ofPattern("dd MMM yyyy").format(ch)

                tv_catatan.setText(catatan2[0])
                tv_tanggal.setText(date2)
        }
    }
}
