/*
 * Shows cart entries for payment selection and keeps the current selection in five public lists on
 * the adapter. Only entries with status 12 can be toggled, by tapping either the card or the
 * checkbox. Each toggle adds or removes one value in every list, restyles the card and then calls
 * onItemClick, so the host can read the updated lists, for example to sum total_pembayaran. On
 * each bind, the checked state comes from whether array contains the item, so the selection
 * survives view recycling. The delete icon passes the position and cart_id to btnpopup.
 */
package id.co.drateria.ui.lenderMain.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.R
import id.co.drateria.data.response.pembayaranLender.Pembayaran
import id.co.drateria.ui.formater.CurrencyUtil

@Suppress("DEPRECATION")
class RecycleViewKeranjangLender(
    private val list: List<Pembayaran?>
) : RecyclerView.Adapter<RecycleViewKeranjangLender.GeneralViewHolder>() {

    /**
     * This stays null until setOnItemClickListener is called. bindUi captures its value at bind
     * time, so rows bound before a listener is set report nothing until they are bound again.
     */
    private var mListener: OnItemClickListener? = null
    /**
     * Every toggle adds or removes one element in each of these lists, so their sizes stay equal.
     * Removal is by value and deletes the first equal element. If two selected items both have
     * jumlah 500000 and one is deselected, one 500000 is removed and the sum of pendanaan is still
     * right.
     */
    var data_id =  mutableListOf<String>()
    var total_pembayaran =  mutableListOf<Int>()
    /**
     * contains and remove on this list use Pembayaran's equals. These calls decide which rows show
     * as checked when they are bound again.
     */
    var array =  mutableListOf<Pembayaran>()
    var total_asuransi =  mutableListOf<Int>()
    var pendanaan =  mutableListOf<Int>()

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mListener = listener
    }
    /**
     * onItemClick runs after every select or deselect, and btnpopup runs when the delete icon is
     * tapped.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun btnpopup(position: Int,id: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.component_card_detail_pembayaran_lender, parent, false)
        return GeneralViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {

        val data = list.get(position)
        data?.let { holder.bindUi(it,mListener, holder) }
    }

    inner class GeneralViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * 0 means selected and 1 means not selected. bindUi resets it from array on every bind
         * because the holder is reused for other items.
         */
        var check_id = 1
        private val click_card: ConstraintLayout = view.findViewById(R.id.onclick)
        private val cb: CheckBox = view.findViewById(R.id.cb)
        private val delete: ImageView = view.findViewById(R.id.delete)
        private val jumlah: TextView = view.findViewById(R.id.jumlah)
        private val name: TextView = view.findViewById(R.id.tanggal)
        private val id: TextView = view.findViewById(R.id.tanggal_buat)


        @SuppressLint("ResourceAsColor")
        fun bindUi(data: Pembayaran, listener: OnItemClickListener?, holder: GeneralViewHolder) {

            check_id = if (array.contains(data)) 0 else 1
            cb.isChecked = check_id == 0
            if (check_id == 0) {
                click_card.setBackgroundResource(R.drawable.background_card_yellow)
                jumlah.setTextColor(Color.parseColor("#ffffff"))
                name.setTextColor(Color.parseColor("#ffffff"))
                id.setTextColor(Color.parseColor("#ffffff"))
            } else {
                click_card.setBackgroundResource(R.drawable.background_login3)
                jumlah.setTextColor(Color.parseColor("#DAA713"))
                name.setTextColor(Color.parseColor("#000000"))
                id.setTextColor(Color.parseColor("#5F738C"))
            }

            // Only status 12 attaches the toggle listeners and shows the checkbox.
            if (data.status == 12){
                cb.visibility = View.VISIBLE
                delete.visibility = View.VISIBLE
                click_card.setOnClickListener {
                    // Selecting an item with jumlah 1000000 and asuransi 20000 adds its cart_id,
                    // the object itself, 1000000 to pendanaan, 20000 to total_asuransi and 1020000
                    // to total_pembayaran.
                    if (check_id == 1) {
                        check_id = 0
                        data_id.add(data.cart_id)
                        array.add(data)

                        pendanaan.add(data.jumlah)
                        val total = data.jumlah + data.asuransi
                        total_pembayaran.add(total)
                        total_asuransi.add(data.asuransi)
                        cb.isChecked = true
                        click_card.setBackgroundResource(R.drawable.background_card_yellow)
                        jumlah.setTextColor(Color.parseColor("#ffffff"))
                        name.setTextColor(Color.parseColor("#ffffff"))
                        id.setTextColor(Color.parseColor("#ffffff"))
                        // adapterPosition is read when the click happens, so it reflects where the
                        // holder sits at that moment.
                        listener?.onItemClick(adapterPosition)

                    } else {

                        // The sum is recomputed from the same fields, so the value removed equals
                        // the one added when the item was selected.
                        total_pembayaran.remove(data.jumlah + data.asuransi)
                        data_id.remove(data.cart_id)
                        array.remove(data)
                        pendanaan.remove(data.jumlah)
                        total_asuransi.remove(data.asuransi)
                        cb.isChecked = false
                        jumlah.setTextColor(Color.parseColor("#DAA713"))
                        name.setTextColor(Color.parseColor("#000000"))
                        id.setTextColor(Color.parseColor("#5F738C"))
                        click_card.setBackgroundResource(R.drawable.background_login3)
                        check_id = 1
                        listener?.onItemClick(adapterPosition)


                    }

                }
                // A CheckBox flips its own checked state before this listener runs. This branch
                // then sets isChecked explicitly and repeats the same steps as the card path, so
                // both paths leave all five lists the same.
                cb.setOnClickListener{
                    if (check_id == 1) {
                        check_id = 0
                        data_id.add(data.cart_id)
                        array.add(data)
                        pendanaan.add(data.jumlah)
                        val total = data.jumlah + data.asuransi
                        total_pembayaran.add(total)
                        total_asuransi.add(data.asuransi)
                        cb.isChecked = true
                        jumlah.setTextColor(Color.parseColor("#ffffff"))
                        name.setTextColor(Color.parseColor("#ffffff"))
                        id.setTextColor(Color.parseColor("#ffffff"))
                        click_card.setBackgroundResource(R.drawable.background_card_yellow)
                        listener?.onItemClick(adapterPosition)

                    }else {
                        val total = data.jumlah + data.asuransi
                        total_pembayaran.remove(total)
                        data_id.remove(data.cart_id)
                        pendanaan.remove(data.jumlah)
                        array.remove(data)
                        total_asuransi.remove(data.asuransi)
                        cb.isChecked = false
                        jumlah.setTextColor(Color.parseColor("#DAA713"))
                        name.setTextColor(Color.parseColor("#000000"))
                        id.setTextColor(Color.parseColor("#5F738C"))
                        click_card.setBackgroundResource(R.drawable.background_login3)
                        check_id = 1
                        listener?.onItemClick(adapterPosition)


                    }

                }

            }else {
                cb.visibility = View.GONE
            }

            // This listener is attached for every status. Passing cart_id lets the host act on the
            // entry without looking it up by position.
            delete.setOnClickListener {
                listener?.btnpopup(adapterPosition,data.cart_id)
            }

            // project_name is expected as "<prefix> - <name>". limit = 2 keeps later separators in
            // the name, so "A - B - C" gives "B - C". A name without " - " is shown whole.
            val separate = data.project_name?.split(" - ".toRegex(), limit = 2)?.toTypedArray()
            val projectName = separate?.getOrNull(1) ?: data.project_name

            name.text = projectName
            id.text = data.project_uid
            // The amount shown is data.total, while the selection lists are built from jumlah and
            // asuransi.
            jumlah.text = CurrencyUtil.toRupiah(data.total)
        }
    }
}
