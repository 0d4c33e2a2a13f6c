/*
 * Shows a borrower's payment installments as selectable cards and keeps the current selection in
 * two lists on the adapter. On each bind, data_id decides whether the row starts checked. The card
 * and its checkbox are then wired to the same toggle, which adds or removes the row's
 * installment_id and jumlah and reports the adapter position through OnItemClickListener. Because
 * the selection lives in the adapter and not in the holder, a recycled holder gets the right
 * checked state on every bind. The listener is captured when a row is bound, so it should be set
 * before rows are shown, or the rows must be rebound.
 */
package id.co.drateria.ui.borrowerMain.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.R
import id.co.drateria.data.response.pembayaranBorrower.Pembayaran
import id.co.drateria.ui.formater.CurrencyUtil
import java.text.SimpleDateFormat

class RecycleViewBayarPinjaman(
private val list: List<Pembayaran>
) : RecyclerView.Adapter<RecycleViewBayarPinjaman.GeneralViewHolder>() {

    /**
     * Installment ids of the selected rows, in the order they were chosen; whether a row's id is
     * in this list decides its checked state on bind.
     */
    var data_id = mutableListOf<String>()

    /**
     * One amount per selected row, appended on select; deselecting removes the first equal amount,
     * so rows with the same jumlah share entries and the list is not index-aligned with data_id.
     */
    var total_pembayaran = mutableListOf<Long>()

    /**
     * Read only in onBindViewHolder; rows already bound keep the listener they were given.
     */
    private var mListener: OnItemClickListener? = null

    interface OnItemClickListener {
        /**
         * Called after every toggle with the holder's adapter position, which is
         * RecyclerView.NO_POSITION if the holder is not attached at that moment.
         */
        fun onItemClick(position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mListener = listener
    }

    inner class GeneralViewHolder (
        val view: View
    ) : RecyclerView.ViewHolder(view) {

        private val status = view.findViewById<TextView>(R.id.satus)
        private val project_id = view.findViewById<TextView>(R.id.project_id)
        private val project_name = view.findViewById<TextView>(R.id.project_name)
        private val tanggal = view.findViewById<TextView>(R.id.tanggal)
        private val amount = view.findViewById<TextView>(R.id.amount)
        private val defaultStatusTextColors = status.textColors

        /**
         * The second lookup searches the found view and its children for the same id, and a View
         * matches itself, so this returns that same CheckBox.
         */
        private val checkbox = view.findViewById<View>(R.id.checkbox).findViewById<CheckBox>(R.id.checkbox)
        /**
         * Per-holder selection flag: 1 means not selected and 0 means selected; it is set again
         * from data_id on every bind.
         */
        var check_id : Int = 1

        private val click_card = view.findViewById<ConstraintLayout>(R.id.onclick)

        @SuppressLint("SimpleDateFormat")
        fun bindUi (data: Pembayaran, listener: OnItemClickListener?) {
            this.status.text = data.status_name
            // Selection is looked up by installment_id, so a row stays checked after scrolling
            // away and back; if data_id holds this row's id, check_id becomes 0 and the box is
            // checked.
            val selected = this@RecycleViewBayarPinjaman.data_id.contains(data.installment_id)
            this.check_id = if (selected) 0 else 1
            this.checkbox.isChecked = selected
            // ini untuk warna status
            this.status.setTextColor(defaultStatusTextColors)

            // Status names are compared exactly; each known name sets its own background, and only
            // BELUM BAYAR also changes the text colour, which is why the default text colour is
            // restored just before.
            if (data.status_name == "TERBAYAR"){
                this.status.setBackgroundColor(Color.parseColor("#28a745"))
            }else if (data.status_name == "DIPILIH"){
                this.status.setBackgroundColor(Color.parseColor("#007bff"))
            }else if (data.status_name == "BATAL"){
                this.status.setBackgroundColor(Color.parseColor("#dc3545"))
            }else if (data.status_name == "WAKTU HABIS"){
                this.status.setBackgroundColor(Color.parseColor("#6c757d"))
            }else if (data.status_name == "BELUM BAYAR"){
                this.status.setTextColor(Color.parseColor("#000000"))
                this.status.setBackgroundColor(Color.parseColor("#f8f9fa"))
            }else if (data.status_name == "TUNGGU PEMBAYARAN"){
                this.status.setBackgroundColor(Color.parseColor("#ffc107"))
            }
            this.project_id.text = data.project_uid
            this.project_name.text = data.project_name
            this.tanggal.text = data.due_date
            // ini untuk parsing dari yyyy-MM-dd ke dd MMM yyyy
            val f = SimpleDateFormat("yyyy-MM-dd")
            // Parsing and formatting use the device's default locale and time zone; parse throws
            // ParseException when due_date does not begin in yyyy-MM-dd form.
            val outputf = SimpleDateFormat("dd MMM yyyy")
            val da = f.parse(data.due_date)
            val datef: String = outputf.format(da)
            // Replaces the raw due_date written a few lines above with the formatted form.
            this.tanggal.text = datef
            this.amount.text = CurrencyUtil.toRupiah(data.jumlah)

            // The card and the checkbox run the same toggle, so a tap on either one selects or
            // deselects the row, updates both lists and the box, then notifies the listener.
            click_card.setOnClickListener {


                // Selecting needs a non-null installment_id and jumlah, since the !! operator
                // throws on null.
                if (this@GeneralViewHolder.check_id == 1){
                    this@GeneralViewHolder.check_id = 0
                    this@RecycleViewBayarPinjaman.data_id.add(data.installment_id!!)
                    this@RecycleViewBayarPinjaman.total_pembayaran.add(data.jumlah!!)
                    this@GeneralViewHolder.checkbox.isChecked = true

                    if (listener != null) {
                        val position = adapterPosition
                        listener.onItemClick(position)
                    }

                }else{
                    // Deselecting removes by value: the first equal amount, then the row's id.
                    this@RecycleViewBayarPinjaman.total_pembayaran.remove(data.jumlah)
                    this@RecycleViewBayarPinjaman.data_id.remove(data.installment_id)
                    this@GeneralViewHolder.checkbox.isChecked = false
                    this@GeneralViewHolder.check_id = 1

                    if (listener != null) {
                        val position = adapterPosition
                        listener.onItemClick(position)
                    }
                }
            }

            // Tapping the box flips its checked state by itself; this handler then sets it again
            // from check_id, so the box, the flag and the lists agree.
            this@GeneralViewHolder.checkbox.setOnClickListener {

                if (this@GeneralViewHolder.check_id == 1){
                    this@GeneralViewHolder.check_id = 0
                    this@RecycleViewBayarPinjaman.data_id.add(data.installment_id!!)
                    this@RecycleViewBayarPinjaman.total_pembayaran.add(data.jumlah!!)
                    this@GeneralViewHolder.checkbox.isChecked = true

                    if (listener != null) {
                        val position = adapterPosition
                        listener.onItemClick(position)
                    }

                }else{
                    this@RecycleViewBayarPinjaman.total_pembayaran.remove(data.jumlah)
                    this@RecycleViewBayarPinjaman.data_id.remove(data.installment_id)
                    this@GeneralViewHolder.checkbox.isChecked = false
                    this@GeneralViewHolder.check_id = 1

                    if (listener != null) {
                        val position = adapterPosition
                        listener.onItemClick(position)
                    }
                }

            }
            // Clears any label so only the box shows.
            this@GeneralViewHolder.checkbox.text = ""

        }
    }
    /**
     * Inflates the payment card without attaching it to parent; RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(
            R.layout.component_card_detail_pembayaran,
            parent,
            false
        )
        return GeneralViewHolder(
            v
        )
    }

    override fun getItemCount(): Int = list.size

    /**
     * Hands the listener held at bind time to the click handlers of this row.
     */
    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        val data = list[position]
        if (data != null) {
            holder.bindUi(data, mListener)
        }
    }
}
