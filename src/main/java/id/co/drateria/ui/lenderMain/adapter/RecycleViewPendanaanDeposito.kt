/*
 * Shows deposit records as cards in a RecyclerView, one card per Row, each inflated from
 * component_pendanaan_deposito. onCreateViewHolder builds a GeneralViewHolder, which first records
 * the status label's layout text and colours. onBindViewHolder then reads the Row at the given
 * position and hands it to bindUi, which fills the text fields and styles the status badge. The
 * adapter keeps the list it was given and only reads it when counting or binding.
 */
package id.co.drateria.ui.lenderMain.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.R
import id.co.drateria.R.id as ViewId
import id.co.drateria.data.response.pendanaanDeposito.Row
import id.co.drateria.ui.formater.CurrencyUtil

class RecycleViewPendanaanDeposito(private val list: MutableList<Row>): RecyclerView.Adapter<RecycleViewPendanaanDeposito.GeneralViewHolder>(){

//******************************************* Set View Object *********************************************
    inner class GeneralViewHolder(val view: View) : RecyclerView.ViewHolder(view){
        /**
         * These are read once, when the holder is created and before any bind changes the label.
         * The else branch below restores them, so a recycled holder that last showed a known
         * status goes back to the layout's own text and colour.
         */
        private val defaultStatusText = view.findViewById<TextView>(ViewId.txt_status).text
        private val defaultStatusColors = view.findViewById<TextView>(ViewId.txt_status).textColors
        fun bindUi(data: Row){
            view.findViewById<TextView>(ViewId.txt_id).text = data.deposito_uid
            view.findViewById<TextView>(ViewId.txt_name).text = data.nama

            // When nominal is null, let returns null and the amount text is set to null, which a
            // TextView shows as empty.
            view.findViewById<TextView>(ViewId.txt_jumlah).text = data.nominal?.let{
                CurrencyUtil.toRupiah(it)
            }
            // The tenor is printed as given, so a tenor of 12 shows as "12 Bulan".
            view.findViewById<TextView>(ViewId.txt_tenor).text = "${data.tenor} Bulan"

            // A suku_bunga of 6 shows as "6% p.a".
            view.findViewById<TextView>(ViewId.txt_suku_bunga).text = "${data.suku_bunga}% p.a"
            // This label is fixed and does not come from the Row.
            view.findViewById<TextView>(ViewId.txt_payment_method).text = "Bullet"
            view.findViewById<TextView>(ViewId.txt_ebilyet).text = data.no_bilyet

            //Status Cards
            when(data.status){
                in 0..0 -> {
                    // Each single-value range matches exactly one code, and only codes 0, 2, 5, 6
                    // and 10 get their own label. Codes 0, 2 and 10 share one colour, and 5 and 6
                    // share another.
                    view.findViewById<TextView>(ViewId.txt_status).text = ". Diulas"
                    view.findViewById<TextView>(ViewId.txt_status).setTextColor(Color.parseColor("#FF0000"))
                }
                in 2..2 -> {
                    view.findViewById<TextView>(ViewId.txt_status).text = ". Ditolak"
                    view.findViewById<TextView>(ViewId.txt_status).setTextColor(Color.parseColor("#FF0000"))
                }
                in 5..5 -> {
                    view.findViewById<TextView>(ViewId.txt_status).text = ". Aktif"
                    view.findViewById<TextView>(ViewId.txt_status).setTextColor(Color.parseColor("#008000"))
                }
                in 6..6 -> {
                    view.findViewById<TextView>(ViewId.txt_status).text = ". Lunas"
                    view.findViewById<TextView>(ViewId.txt_status).setTextColor(Color.parseColor("#008000"))
                }
                in 10..10 -> {
                    view.findViewById<TextView>(ViewId.txt_status).text = ". Terbayar"
                    view.findViewById<TextView>(ViewId.txt_status).setTextColor(Color.parseColor("#FF0000"))
                }
                else -> {
                    // Every other status code falls through to this branch.
                    view.findViewById<TextView>(ViewId.txt_status).text = defaultStatusText
                    view.findViewById<TextView>(ViewId.txt_status).setTextColor(defaultStatusColors)
                }
            }

        }
    }
//******************************************* End Set View Object *****************************************

//******************************* Create, Bind and Count RecycleView ***************************************
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.component_pendanaan_deposito,parent, false)
        return GeneralViewHolder(view)
    }

    /**
     * The count is read from the list at call time.
     */
    override fun getItemCount(): Int = list.size
    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        val data = list[position]

        data?.let {
            // bindUi runs only when the element at this position is non-null.
            holder.bindUi(it)
        }
    }
//******************************* End Create, Bind and Count RecycleView ***********************************


}
