/*
 * Shows funded loans on a dashboard as cards styled by loan status, with project code and name,
 * credit rating, insurance level and the pendanaan amount. The list and a status string are given
 * when the adapter is built. onBindViewHolder passes each row, that status and the listener stored
 * by setOnItemClickListener into bindUi. bindUi picks the card background and the badge colour
 * from status_name, then fills the other views. The detail button starts the funding detail screen
 * with the row's loan_id.
 */
package id.co.drateria.ui.lenderMain.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.R
import id.co.drateria.data.response.pinjamanLender.Row
import id.co.drateria.ui.formater.CurrencyUtil
import id.co.drateria.ui.lenderMain.pendanaan.LenderDetailPendanaankuActivity

class RecycleViewPendanaanDashboard(
    private val list: List<Row>,
    var status: String?
) : RecyclerView.Adapter<RecycleViewPendanaanDashboard.GeneralViewHolder>() {

    /**
     * Stays null until setOnItemClickListener is called, and each holder receives the value held
     * when it is bound.
     */
    private var mListener: OnItemClickListener? = null

    /**
     * The callback reports an item's adapter position together with its loan id, which may be
     * null.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, loanId: String?)
    }

    // interface untuk recycle view item click
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mListener = listener
    }

    inner class GeneralViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val project_uid: TextView = view.findViewById(R.id.invoice)
        private val project_name: TextView = view.findViewById(R.id.nama_project)
        private val rating: TextView = view.findViewById(R.id.rating)
        private val detail: Button = view.findViewById(R.id.btn_detail)
        private val sts: TextView = view.findViewById(R.id.sts)

        @SuppressLint("SetTextI18n")
        fun bindUi(data: Row, status: String?, listener: OnItemClickListener?) {
            // Statuses share looks in groups. PENDANAAN and TUNGGU PEMBAYARAN share one background
            // and badge colour, and TERBAYAR, LUNAS and TERDANAI share another. A status not
            // listed here changes neither the background nor the badge colour, so a recycled card
            // keeps whatever its previous bind or the layout set.
            when (data.status_name) {

                "PENDANAAN" -> {
                    view.findViewById<ConstraintLayout>(R.id.root_layout).background =
                        view.resources.getDrawable(R.drawable.background_cardborrower)
                    sts.setBackgroundColor(Color.parseColor("#0172CB"))
                }

                "TUNGGU PEMBAYARAN" -> {
                    view.findViewById<ConstraintLayout>(R.id.root_layout).background =
                        view.resources.getDrawable(R.drawable.background_cardborrower)
                    sts.setBackgroundColor(Color.parseColor("#0172CB"))
                }

                "TERLAMBAT" -> {
                    view.findViewById<ConstraintLayout>(R.id.root_layout).background =
                        view.resources.getDrawable(R.drawable.bg_gradient_terlambat)
                    sts.setBackgroundColor(Color.parseColor("#eb9390"))
                }

                "AKTIF" -> {
                    view.findViewById<ConstraintLayout>(R.id.root_layout).background =
                        view.resources.getDrawable(R.drawable.bg_gradient_aktif)
                    sts.setBackgroundColor(Color.parseColor("#3BC14A"))
                }

                "BATAL" -> {
                    view.findViewById<ConstraintLayout>(R.id.root_layout).background =
                        view.resources.getDrawable(R.drawable.bg_gradient_ditolak)
                    sts.setBackgroundColor(Color.parseColor("#D62721"))
                }

                "TERBAYAR" -> {
                    view.findViewById<ConstraintLayout>(R.id.root_layout).background =
                        view.resources.getDrawable(R.drawable.bg_gradient_lunas)
                    sts.setBackgroundColor(Color.parseColor("#1C3C6B"))
                }
                "LUNAS" -> {
                    view.findViewById<ConstraintLayout>(R.id.root_layout).background =
                        view.resources.getDrawable(R.drawable.bg_gradient_lunas)
                    sts.setBackgroundColor(Color.parseColor("#1C3C6B"))
                }
                "TERDANAI" ->{
                    view.findViewById<ConstraintLayout>(R.id.root_layout).background =
                        view.resources.getDrawable(R.drawable.bg_gradient_lunas)
                    sts.setBackgroundColor(Color.parseColor("#1C3C6B"))
                }
            }

            // All-caps is turned off so the badge shows status_name exactly as stored.
            sts.isAllCaps = false
            sts.text = data.status_name

            // set invoice code & nama project
            val nama_project = data.project_name!!.split(" - ".toRegex(), limit = 2)
                .toTypedArray()
            if (nama_project.size >= 2) {
                val uid = nama_project[0]
                val nama = nama_project[1]
                project_uid.text = data.project_uid + " | " + uid
                project_name.text = nama
            } else {
                val nama = nama_project[0]
                project_uid.text = data.project_uid
                project_name.text = nama
            }

            // set credit rating
            if (data.credit_rating == null) {
                rating.text = ""
            } else {
                rating.text = data.credit_rating.toString()
            }

            // set tipe asuransi
            if ((data.asuransi == null || data.asuransi != 0) && data.asuransi != null) {
                if (data.asuransi == null || data.asuransi != 100) {
                    view.findViewById<TextView>(R.id.asuransi).text = "Asuransi Sebagian"
                    // The icon goes at the start edge at its intrinsic size, with none on the
                    // other sides. Every branch sets one, so a recycled card never keeps an
                    // earlier row's icon.
                    view.findViewById<TextView>(R.id.asuransi).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_asuransi_sebagian,
                        0,
                        0,
                        0
                    )
                } else {
                    view.findViewById<TextView>(R.id.asuransi).text = "Asuransi Penuh"
                    view.findViewById<TextView>(R.id.asuransi).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_asuransi_penuh,
                        0,
                        0,
                        0
                    )
                }
            } else {
                view.findViewById<TextView>(R.id.asuransi).text = "Tidak Asuransi"
                view.findViewById<TextView>(R.id.asuransi).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_tidak_asuransi,
                    0,
                    0,
                    0
                )
            }

            // set pendanaan lender
            view.findViewById<TextView>(R.id.jumlah_pendanaan).text =
                CurrencyUtil.toRupiah(data.pendanaan!!)

            // Opens the funding detail screen for this row. FLAG_ACTIVITY_CLEAR_TOP closes any
            // activities above an existing instance of that screen in the task.
            detail.setOnClickListener {
                val intent = Intent(view.context, LenderDetailPendanaankuActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("loan_id", data.loan_id)
                view.context.startActivity(intent)
            }
        }


    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GeneralViewHolder {
        val lay = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches each card itself.
        return GeneralViewHolder(lay.inflate(R.layout.component_card_pendanaan, parent, false))
    }

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        val data: Row? = list[position]
        if (data != null) {
            // Each bind passes the current status property and listener, so changing either
            // affects only cards bound afterwards.
            holder.bindUi(data, status, mListener)
        }

    }

    override fun getItemCount(): Int {
        // The count always matches the list given when the adapter was built, and that list cannot
        // be replaced later.
        return list.size
    }
}
