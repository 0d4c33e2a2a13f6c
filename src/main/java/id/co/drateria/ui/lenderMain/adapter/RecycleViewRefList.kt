/*
 * Shows RefList entries in a RecyclerView, one component_table_content row per entry with its name
 * and transaction time. onBindViewHolder passes the entry at each position to bindUi, which fills
 * the two TextViews looked up once per holder.
 */
package id.co.drateria.ui.lenderMain.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.R
import id.co.drateria.data.response.referalLender.RefList
import java.text.SimpleDateFormat

class RecycleViewRefList(private val list: List<RefList>) :
    RecyclerView.Adapter<RecycleViewRefList.GeneralViewHolder>() {

    inner class GeneralViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val nama: TextView = view.findViewById(R.id.nama)
        private val tanggal: TextView = view.findViewById(R.id.tanggal)

        fun bindUi(list: RefList) {
            nama.text=list.nama

            val inputString=list.trans_date
            // The pattern expects a timestamp with milliseconds and an offset such as +07:00 or Z,
            // and the output is rendered in the device's default time zone and locale.
            val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
            val output = SimpleDateFormat("dd MMM yyyy HH:mm:ss")

            // Text that does not match makes parse throw ParseException, which is not caught here.
            val time = output.format(input.parse(inputString))
            tanggal.text=time
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.component_table_content, parent, false)
        return GeneralViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        list[position]?.let { holder.bindUi(it) }
    }
}
