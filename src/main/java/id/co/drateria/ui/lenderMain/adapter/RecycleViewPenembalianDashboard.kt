/*
 * Adapter that lists Pengembalian rows in item_pengembalian, each showing project type and name,
 * status, due date with payment method, and amount in rupiah. Every bind in GeneralViewHolder
 * splits the title, reformats the date and appends the row's amount to the adapter's total list.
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

class RecycleViewPenembalianDashboard(private val list: List<Pengembalian>) :
    RecyclerView.Adapter<RecycleViewPenembalianDashboard.GeneralViewHolder>() {

    /**
     * Gets one entry per bindUi call, in bind order, so it follows how often rows were bound
     * rather than the list itself; a row bound again after scrolling adds its jumlah a second
     * time.
     */
    var total: MutableList<Long> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pengembalian, parent, false)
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
        fun bindUi(data: Pengembalian) {
            var titleData: String = data.project_name!!
            val ss =
                titleData.split(" - ".toRegex(), 2).toTypedArray()
            // With a " - " separator, the part before it goes to project_type, which is made
            // visible again in case a recycled view had hidden it. Without one, project_type is
            // hidden and the whole title becomes the name.
            if (ss.size >= 2) {
                val proyek = ss[0]
                val nama_proyek = ss[1]
                view.findViewById<TextView>(R.id.project_type).setText(proyek)
                view.findViewById<TextView>(R.id.project_type).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.project_name).setText(nama_proyek)
            } else {
                val proyek = ss[0]
                view.findViewById<TextView>(R.id.project_type).visibility = View.GONE
                view.findViewById<TextView>(R.id.project_name).setText(proyek)
            }
            view.findViewById<TextView>(R.id.status).text = data.status_name

            // due_date must be in yyyy-MM-dd form or parse throws; the month abbreviation in the
            // output follows the device's default locale.
            val currentDate = SimpleDateFormat("yyyy-MM-dd").parse(data.due_date)
            val dateFormat = SimpleDateFormat("dd MMM yyyy").format(currentDate)
            val due_date = dateFormat?.let { it }
            // capitalize upper-cases only the first character, so transfer bank becomes Transfer
            // bank.
            val metode = data.metode_pembayaran_name.capitalize()

            view.findViewById<TextView>(R.id.due_and_method)
                .setText("${due_date} | ${metode}")
            view.findViewById<TextView>(R.id.jumlah).text = CurrencyUtil.toRupiah(data.jumlah)
            total.add(data.jumlah)
        }
    }
}
