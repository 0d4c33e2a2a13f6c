/*
 * Adapter that fills component_pengembalian_dana cards from Pengembalian rows with the due date,
 * amount in rupiah, full project name and status. Views are looked up once per holder, and only
 * their text changes on each bind.
 */
package id.co.drateria.ui.lenderMain.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.R
import id.co.drateria.data.response.dashboardLender.Pengembalian
import id.co.drateria.ui.formater.CurrencyUtil
import java.text.SimpleDateFormat

class RecycleViewPengembalian(private val list: List<Pengembalian>) :
    RecyclerView.Adapter<RecycleViewPengembalian.GeneralViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.component_pengembalian_dana, parent, false)
        return GeneralViewHolder(v)
    }
    override fun getItemCount(): Int {
        return list.size
    }
    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        val data = list?.get(position)
        data?.let { holder?.bindUi((data)) }
    }

    inner class GeneralViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val tanggal: TextView = view.findViewById(R.id.txt_tgl)
        private val nominal: TextView = view.findViewById(R.id.txt_nominal)
        private val project_name: TextView = view.findViewById(R.id.project)
        private val status: TextView = view.findViewById(R.id.status)


        fun bindUi(data: Pengembalian) {
            // due_date must match yyyy-MM-dd or parse throws ParseException. It is shown as day,
            // short month name in the default locale, and year.
            val currentDate = SimpleDateFormat("yyyy-MM-dd").parse(data.due_date)
            val dateFormat = SimpleDateFormat("dd MMM yyyy").format(currentDate)
            tanggal.text = dateFormat
            nominal.text = CurrencyUtil.toRupiah(data.jumlah)
            project_name.text = data.project_name
            status.text = data.status_name
        }

    }
}
