/*
 * Lists the user's bank accounts and decides, per card, which badges and buttons show. The hasrdl
 * flag is read from Hawk once when the adapter is built, and it picks one of two visibility
 * schemes. After that, hideRepayment may hide the repayment badge, and the list size decides
 * whether delete and make-primary respond. Clicks go to an optional OnItemClickListener set
 * through setOnItemClickListener. Each click passes the holder position plus the account's bank_id
 * and nomor_rekening.
 */
package id.co.drateria.ui.lenderMain.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.hawk.Hawk
import id.co.drateria.R
import id.co.drateria.data.response.accountBank.Bank

class RecycleViewAkunBank(
    private val list: List<Bank>,
    private val hideRepayment:Boolean = false
) :
    RecyclerView.Adapter<RecycleViewAkunBank.GeneralViewHolder>() {

    private var mListener: OnItemClickListener? = null

    /**
     * A null value is handled like false, since bindUi only tests for true. The value is not
     * re-read on later binds.
     */
    val hasrdl: Boolean? = Hawk.get("hasrdl")

    /**
     * Callbacks for the delete, make-primary and repayment buttons. All three receive the adapter
     * position, the bank id and the account number.
     */
    interface OnItemClickListener {
        fun btnHapus(position: Int, bankId: String, noRek: String)
        fun btnJadiUtama(position: Int, bankId: String, noRek: String)
        fun btnRepayment(position: Int, bankId: String, noRek: String)
    }

    /**
     * bindUi captures the listener value passed in at bind time. Cards that are already bound keep
     * the old listener until they are rebound.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.card_akun_bank, parent, false)
        return GeneralViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.count()
    }

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        val item = list[position]
        if (item != null) holder.bindUi(item,mListener)
    }

    inner class GeneralViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        private val nama_pemilik = view.findViewById<TextView>(R.id.nama_akun_bank)
        private val nama_bank = view.findViewById<TextView>(R.id.nama_bank)
        private val nomor_rekening = view.findViewById<TextView>(R.id.nomor_rekening)
        private val btn_hapus = view.findViewById<ImageButton>(R.id.btn_hapus)
        private val btn_jadikan_utama = view.findViewById<ImageButton>(R.id.btn_jadikan_utama)
        fun bindUi(it: Bank, listener: OnItemClickListener?) {

            nama_pemilik.text = it.nama_pemilik_rekening
            nama_bank.text = it.bank.bank_name
            nomor_rekening.text = it.nomor_rekening
            // These values are captured by the click lambdas, so each handler reports the account
            // that was bound to this card when binding happened.
            var bank_id = it.bank_id
            var nomor_rekening = it.nomor_rekening

            // Without RDL status, the primary badge is hidden and delete is shown. Only the
            // repayment badge and repayment button vary, following is_repayment.
            if(hasrdl != true){
                view.findViewById<TextView>(R.id.icon_utama).visibility=View.GONE
                btn_hapus.visibility=View.VISIBLE
                if(it.is_repayment == 1){
                    view.findViewById<TextView>(R.id.icon_repayment).visibility=View.VISIBLE
                    view.findViewById<ImageButton>(R.id.btn_repayment).visibility=View.GONE
                }else{
                    view.findViewById<TextView>(R.id.icon_repayment).visibility=View.GONE
                    view.findViewById<ImageButton>(R.id.btn_repayment).visibility=View.VISIBLE
                }
            }else{
                // With RDL status every flag counts. For example, is_bank_utama 1, is_repayment 0
                // and is_rdl 0 show the primary badge, the repayment button and delete, and hide
                // make-primary, the repayment badge and the wallet.
                if(it.is_bank_utama == 1){
                    view.findViewById<TextView>(R.id.icon_utama).visibility=View.VISIBLE
                    btn_jadikan_utama.visibility=View.GONE
                }else{
                    view.findViewById<TextView>(R.id.icon_utama).visibility=View.GONE
                    btn_jadikan_utama.visibility=View.VISIBLE
                }
                if(it.is_repayment == 1){
                    view.findViewById<TextView>(R.id.icon_repayment).visibility=View.VISIBLE
                    view.findViewById<ImageButton>(R.id.btn_repayment).visibility=View.GONE
                }else{
                    view.findViewById<TextView>(R.id.icon_repayment).visibility=View.GONE
                    view.findViewById<ImageButton>(R.id.btn_repayment).visibility=View.VISIBLE
                }
                // An RDL account hides delete and make-primary even when the check above showed
                // make-primary, and it shows the wallet icon.
                if (it.is_rdl == 1){
                    btn_hapus.visibility=View.GONE
                    btn_jadikan_utama.visibility=View.GONE
                    view.findViewById<ImageView>(R.id.wallet).visibility=View.VISIBLE
                }else{
                    btn_hapus.visibility=View.VISIBLE
                    view.findViewById<ImageView>(R.id.wallet).visibility=View.GONE
                }
            }

            // hide icon repayment
            if(hideRepayment){
                view.findViewById<TextView>(R.id.icon_repayment).visibility=View.GONE
            }

            // Attached on every bind, whether or not the button is visible. The null check lets
            // cards work with no listener set.
            view.findViewById<ImageButton>(R.id.btn_repayment).setOnClickListener { view ->
                if(listener!=null){
                    // adapterPosition is read when the click happens, not when the card was bound.
                    listener.btnRepayment(adapterPosition, bank_id, nomor_rekening)
                }
            }
            // The delete and make-primary handlers are attached only when there is more than one
            // account. With a single account, delete is hidden even if shown above.
            if(list.count()>1){
                btn_hapus.setOnClickListener { view ->
                    if(listener!=null){
                        listener.btnHapus(adapterPosition, bank_id, nomor_rekening)
                    }
                }
                btn_jadikan_utama.setOnClickListener { view ->
                    if(listener!=null){
                        listener.btnJadiUtama(adapterPosition, bank_id, nomor_rekening)
                    }
                }
            }else{
                btn_hapus.visibility=View.GONE
            }

        }
    }
}
