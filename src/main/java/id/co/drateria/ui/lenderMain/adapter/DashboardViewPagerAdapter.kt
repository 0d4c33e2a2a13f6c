/*
 * Fills a four-page slider from one lender dashboard response. Every page inflates the same
 * title-and-value card, and onBindViewHolder picks the label and the field to show from the page
 * position. Three pages format amounts through CurrencyUtil.toRupiah; the net return page shows
 * its raw value followed by a percent sign.
 */
package id.co.drateria.ui.lenderMain.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.R
import id.co.drateria.data.response.dashboardLender.ResponseDashboardLender
import id.co.drateria.ui.formater.CurrencyUtil

class DashboardViewPagerAdapter(private val data: ResponseDashboardLender) :
    RecyclerView.Adapter<DashboardViewPagerAdapter.MyView>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyView {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.component_lender_slider, parent, false)
        return MyView(itemView)
    }

    override fun onBindViewHolder(holder: MyView, position: Int) {
        // Positions 0 to 3 map to interest, bonus, net return and bad-debt totals. Any other
        // position binds nothing, so these branches must stay in step with getItemCount.
        when (position) {
            0 -> {
                holder.itemView.findViewById<TextView>(R.id.title).text = "Total bunga diterima"
                holder.itemView.findViewById<TextView>(R.id.text).text =
                    CurrencyUtil.toRupiah(data.data.dashboard.total_bunga)
            }
            1 -> {
                holder.itemView.findViewById<TextView>(R.id.title).text = "Total bonus diterima"
                holder.itemView.findViewById<TextView>(R.id.text).text =
                    CurrencyUtil.toRupiah(data.data.dashboard.total_bonus)
            }
            2 -> {
                holder.itemView.findViewById<TextView>(R.id.title).text = "Pengembalian bersih"
                // No currency formatting here: a net_return of 12.5 reads as 12.5%.
                holder.itemView.findViewById<TextView>(R.id.text).text =
                    "${data.data.dashboard.net_return}%"
            }
            3 -> {
                holder.itemView.findViewById<TextView>(R.id.title).text = "Macet"
                holder.itemView.findViewById<TextView>(R.id.text).text =
                    CurrencyUtil.toRupiah(data.data.dashboard.total_macet)
            }
        }
    }

    override fun getItemCount(): Int {
        // Fixed at four whatever the response holds, matching the four when branches above.
        return 4
    }

    inner class MyView(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.title)
        private val text: TextView = view.findViewById(R.id.text)
    }
}
