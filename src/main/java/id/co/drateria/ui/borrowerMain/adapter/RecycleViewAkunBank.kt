/*
 * Lists bank accounts as cards showing the owner, the bank name and the account number. The
 * is_bank_utama flag decides whether a card shows the main-account badge or the button to make
 * that account main. Taps on delete and make-main go to the listener set through
 * setOnItemClickListener, along with the row position, the bank id and the account number. When
 * the list holds only one account, the delete button is hidden and no click handlers are attached.
 */
package id.co.drateria.ui.borrowerMain.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.R
import id.co.drateria.data.response.accountBank.Bank

class RecycleViewAkunBank(private val list: List<Bank>) : RecyclerView.Adapter<RecycleViewAkunBank.GeneralViewHolder>() {

    /**
     * Null means taps are ignored. Each row captures the listener when it is bound, so setting it
     * later only reaches rows bound after that.
     */
    private var mListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.card_akun_bank, parent, false)
        return GeneralViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        val item = list[position]
        if (item != null) {
            holder.bindUi(item, mListener)
        }
    }

    inner class GeneralViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val nama_pemilik: TextView = view.findViewById(R.id.nama_akun_bank)
        private val nama_bank: TextView = view.findViewById(R.id.nama_bank)
        private val nomor_rekening : TextView = view.findViewById(R.id.nomor_rekening)
        private val btn_hapus : ImageButton = view.findViewById(R.id.btn_hapus)
        private val btn_jadikan_utama : ImageButton = view.findViewById(R.id.btn_jadikan_utama)
        /**
         * The main-account badge.
         */
        private val icon_utama : TextView = view.findViewById<TextView>(R.id.icon_utama)

        @SuppressLint("SetTextI18n")
        fun bindUi(it: Bank, listener: OnItemClickListener?) {
            nama_pemilik.text = it.nama_pemilik_rekening
            nama_bank.text = it.bank.bank_name
            nomor_rekening.text = it.nomor_rekening
            // These values are captured in the click lambdas at bind time, so a tap reports the
            // account that was bound to the card.
            val bankId : String = it.bank_id
            val noRek : String = it.nomor_rekening

            // Any value other than exactly 1 counts as not main; for example, 0 or 2 shows the
            // make-main button and hides the badge.
            if (it.is_bank_utama != 1){
                icon_utama.visibility = View.GONE
                btn_jadikan_utama.visibility = View.VISIBLE
            }else{
                icon_utama.visibility = View.VISIBLE
                btn_jadikan_utama.visibility = View.GONE
            }
            // Handlers are attached only when the list has at least two accounts. With one
            // account, its delete button is set to GONE.
            if (list.size > 1){
                btn_hapus.setOnClickListener {
                    if (listener != null) {
                        // adapterPosition is read at tap time, so it reflects the row's current
                        // position; RecyclerView gives NO_POSITION (-1) if the row is no longer in
                        // the adapter.
                        listener.btnHapus(adapterPosition,bankId,noRek)
                    }
                }
                btn_jadikan_utama.setOnClickListener {
                    if (listener != null) {
                        listener.btnJadiUtama(adapterPosition, bankId, noRek)
                    }
                }
            }else{
                btn_hapus.visibility = View.GONE
            }
        }
    }

    /**
     * The host implements these two callbacks to act on a delete or make-main tap. Each receives
     * the row position, the bank id and the account number.
     */
    interface OnItemClickListener {
        fun btnHapus(position: Int, bank_id : String, noRek : String)
        fun btnJadiUtama(position: Int, bankId: String, noRek: String)
    }

}
