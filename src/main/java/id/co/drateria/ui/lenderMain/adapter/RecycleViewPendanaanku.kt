/*
 * Adapter that turns a list of Row records into cards, each showing a status badge, project code
 * and name, credit rating, insurance level and funded amount in rupiah, plus two buttons that open
 * other screens for that row's loan_id. onCreateViewHolder inflates component_card_pendanaan, and
 * GeneralViewHolder looks up its child views once per holder. onBindViewHolder then hands each row
 * to bindUi, which rewrites every styled field, so a recycled card does not keep the previous
 * row's colours or text. Because GeneralViewHolder is an inner class, bindUi reads the adapter's
 * filter directly.
 */
package id.co.drateria.ui.lenderMain.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import id.co.drateria.R
import id.co.drateria.data.response.pinjamanLender.Row
import id.co.drateria.ui.formater.CurrencyUtil
import id.co.drateria.ui.lenderMain.pendanaan.CatatanPendanaanActivity
import id.co.drateria.ui.lenderMain.pendanaan.LenderDetailPendanaankuActivity

/**
 * list is only read by position, and filter is checked in bindUi to decide whether the insurance
 * label is hidden.
 */
class RecycleViewPendanaanku(private val list: List<Row>, var status: String?, val filter: String, context: Context) :
    RecyclerView.Adapter<RecycleViewPendanaanku.GeneralViewHolder>() {
        private var mListener: OnItemClickListener? = null
    interface OnItemClickListener {
        fun onItemClick(position: Int, loanId: String)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.component_card_pendanaan, parent, false)
        return GeneralViewHolder(v)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mListener = listener
    }
    override fun getItemCount(): Int {
        return list.size
    }
    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        val data = list?.get(position)
        data?.let { holder?.bindUi((data), status, mListener) }

    }

    inner class GeneralViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val project_uid: TextView = view.findViewById(R.id.invoice)
        private val project_name: TextView = view.findViewById(R.id.nama_project)
        private val rating: TextView = view.findViewById(R.id.user_rating)

        private val detail: Button = view.findViewById(R.id.btn_detail)
        private val sts: TextView = view.findViewById(R.id.status)
        /**
         * Captured when the holder is built, before any bind replaces it, so the else branch in
         * bindUi can restore the layout's own background on a recycled card whose earlier row had
         * a known status.
         */
        private val defaultBackground = view.findViewById<ConstraintLayout>(R.id.root_layout).background
        private val defaultStatusBackground = sts.background

        private val catatanPenagihan: ImageButton = view.findViewById(R.id.btn_catatanPenagihan)

        fun bindUi(data: Row, status: String?, listener: OnItemClickListener?) {
            // Sets the background and status-label colour for each known status_name. Any other
            // value gets the layout's own.
            when (data.status_name) {
                "AKTIF" -> {
                    view.findViewById<ConstraintLayout>(R.id.root_layout)
                        .setBackground(view.resources.getDrawable(R.drawable.bg_gradient_aktif));
                    sts.setBackgroundColor(Color.parseColor("#3BC14A"));
                }
                "LUNAS" -> {
                    view.findViewById<ConstraintLayout>(R.id.root_layout)
                        .setBackground(view.resources.getDrawable(R.drawable.bg_gradient_lunas));
                    sts.setBackgroundColor(Color.parseColor("#1C3C6B"));
                }
                "TERDANAI" -> {
                    // TERDANAI shares the LUNAS card drawable and dark-blue badge, as TERBAYAR
                    // does further down.
                    view.findViewById<ConstraintLayout>(R.id.root_layout)
                        .setBackground(view.resources.getDrawable(R.drawable.bg_gradient_lunas));
                    sts.setBackgroundColor(Color.parseColor("#1C3C6B"));
                }
                "PENDANAAN" -> {
                    view.findViewById<ConstraintLayout>(R.id.root_layout)
                        .setBackground(view.resources.getDrawable(R.drawable.background_cardborrower));
                    sts.setBackgroundColor(Color.parseColor("#0172CB"));
                }
                "TUNGGU PEMBAYARAN" -> {
                    // TUNGGU PEMBAYARAN uses the same card and badge as PENDANAAN.
                    view.findViewById<ConstraintLayout>(R.id.root_layout)
                        .setBackground(view.resources.getDrawable(R.drawable.background_cardborrower));
                    sts.setBackgroundColor(Color.parseColor("#0172CB"));
                }
                "TERBAYAR" -> {
                    view.findViewById<ConstraintLayout>(R.id.root_layout)
                        .setBackground(view.resources.getDrawable(R.drawable.bg_gradient_lunas));
                    sts.setBackgroundColor(Color.parseColor("#1C3C6B"));
                }
                "TERLAMBAT" -> {
                    view.findViewById<ConstraintLayout>(R.id.root_layout)
                        .setBackground(view.resources.getDrawable(R.drawable.bg_gradient_terlambat));
                    sts.setBackgroundColor(Color.parseColor("#EB9390"));
                }
                "BATAL" -> {
                    view.findViewById<ConstraintLayout>(R.id.root_layout)
                        .setBackground(view.resources.getDrawable(R.drawable.bg_gradient_ditolak));
                    sts.setBackgroundColor(Color.parseColor("#D62721"));
                }
                else -> {
                    view.findViewById<ConstraintLayout>(R.id.root_layout).setBackground(defaultBackground)
                    sts.setBackground(defaultStatusBackground)
                }
            }

            // Only a penagihan of exactly 1 shows the collection-note button; 0, null or any other
            // value sets it to GONE, so it also takes no space in the layout.
            if (data.penagihan == 1) {
                catatanPenagihan.visibility = View.VISIBLE
            } else {
                catatanPenagihan.visibility = View.GONE
            }

            sts.setAllCaps(false)
            // TERBAYAR keeps the dark-blue styling chosen above but is labelled PENDANAAN; every
            // other status shows its status_name in the case it arrives in, since all-caps is
            // turned off just before.
            if (data.status_name == "TERBAYAR") {
                sts.setText("PENDANAAN")
            } else {
                sts.setText(data.status_name)
            }
            // Project name has the form "<type> - <name>"
            var titleData: String = data.project_name!!
            // project_name must be non-null, or the !! above throws. The limit of 2 splits only at
            // the first separator, so "Rumah - Renovasi - Tahap 2" gives the type "Rumah" and the
            // name "Renovasi - Tahap 2".
            val ss =
                titleData.split(" - ".toRegex(), 2).toTypedArray()
            if (ss.size >= 2) {
                val proyek = ss[0]
                val nama_proyek = ss[1]
                project_uid.setText(data.project_uid + " | " + proyek)
                project_name.setText(nama_proyek)
            } else {
                val proyek = ss[0]
                project_uid.setText(data.project_uid)
                project_name.setText(proyek)
            }

            // A null rating shows as empty text instead of the word null.
            if (data.credit_rating == null) {
                rating.setText("")
            } else {
                rating.setText(data.credit_rating.toString())
            }

            // For the sejarah filter the insurance label is hidden, although its text and icon are
            // still set below.
            if (filter == "sejarah") {
                view.findViewById<TextView>(R.id.asuransi).visibility = View.GONE
            }

            // The insurance level comes from asuransi: null or 0 gives Tidak Asuransi, exactly 100
            // gives Asuransi Penuh, and any other value, such as 50, gives Asuransi Sebagian, each
            // with a matching icon on the left.
            if (data.asuransi == null || data.asuransi == 0) {
                view.findViewById<TextView>(R.id.asuransi).setText("Tidak Asuransi")
                view.findViewById<TextView>(R.id.asuransi)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tidak_asuransi, 0, 0, 0)
            } else if (data.asuransi == null || data.asuransi != 100) {
                view.findViewById<TextView>(R.id.asuransi).setText("Asuransi Sebagian")
                view.findViewById<TextView>(R.id.asuransi)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_asuransi_sebagian, 0, 0, 0)
            } else {
                view.findViewById<TextView>(R.id.asuransi).setText("Asuransi Penuh")
                view.findViewById<TextView>(R.id.asuransi)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_asuransi_penuh, 0, 0, 0)
            }
            // pendanaan must be non-null, or the !! throws; the shown text is whatever
            // CurrencyUtil.toRupiah returns.
            view.findViewById<TextView>(R.id.jumlah_pendanaan).setText(
                CurrencyUtil.toRupiah(
                    data.pendanaan!!
                )
            )

            // The click handler captures this bind's data, so after recycling a click sends the
            // loan_id of the row bound last. With FLAG_ACTIVITY_CLEAR_TOP, if the detail activity
            // is already in the task, the activities above it are closed instead of a second copy
            // being stacked on top.
            detail.setOnClickListener {
                val intent = Intent(view.context, LenderDetailPendanaankuActivity::class.java)
                intent.putExtra("loan_id", data.loan_id)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                view.context.startActivity(intent)
            }

            // This uses the same launch pattern as the detail button and sends loan_id under the
            // same key to CatatanPendanaanActivity.
            catatanPenagihan.setOnClickListener {
                val intent = Intent(view.context, CatatanPendanaanActivity::class.java)
                intent.putExtra("loan_id", data.loan_id)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                view.context.startActivity(intent)
            }
        }

    }


}
