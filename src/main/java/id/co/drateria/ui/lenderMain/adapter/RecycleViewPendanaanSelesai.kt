/*
 * Shows a lender's funded loans as cards in a RecyclerView, one per Row, inflated from
 * component_card_pendanaan. For each row, bindUi styles the card and badge from status_name and
 * splits project_name into a header and a title. It also shows the credit rating, the insurance
 * tier and the funded amount, and makes the detail button open LenderDetailPendanaankuActivity
 * with the row's loan_id. The filter given to the constructor is fixed for the adapter's life, and
 * "sejarah" hides the insurance label on every card. onBindViewHolder also passes the current
 * status and the listener stored by setOnItemClickListener into bindUi.
 */
package id.co.drateria.ui.lenderMain.adapter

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
import id.co.drateria.R.id as ViewId
import id.co.drateria.data.response.pinjamanLender.Row
import id.co.drateria.ui.formater.CurrencyUtil
import id.co.drateria.ui.lenderMain.pendanaan.LenderDetailPendanaankuActivity

/**
 * filter defaults to an empty string, so insurance labels stay visible unless the caller passes
 * "sejarah".
 */
class RecycleViewPendanaanSelesai(private val list: MutableList<Row>, var status: String?, private val filter: String = ""):
    RecyclerView.Adapter<RecycleViewPendanaanSelesai.GeneralViewHolder>(){

    /**
     * This stays null until setOnItemClickListener is called, and it can be set back to null.
     */
    private var mListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int,loanId: String)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mListener = listener
    }

//******************************************* Set View Object *********************************************
    inner class GeneralViewHolder(val view: View) : RecyclerView.ViewHolder(view){

        private val project_uid = view.findViewById<TextView>(ViewId.invoice)
        private val project_name = view.findViewById<TextView>(R.id.project_name_list)
        private val rating: TextView =  view.findViewById(R.id.txt_credit_rating)
        private val detail = view.findViewById<Button>(ViewId.btn_detail)
        private val sts = view.findViewById<TextView>(R.id.btn_status)
        /**
         * Both backgrounds are captured at holder creation, before any bind replaces them. The
         * else branch below restores them, so a recycled card with an unlisted status_name doesn't
         * keep the previous row's colours.
         */
        private val defaultBackground = view.findViewById<ConstraintLayout>(ViewId.root_layout).background
        private val defaultStatusBackground = sts.background

        fun bindUi(data: Row,status: String?,listener: OnItemClickListener?){

            // Nothing sets the label back to visible. Because filter cannot change, every holder
            // from one adapter gets the same result, so there is never a visible card to restore.
            if (filter == "sejarah"){
                view.findViewById<TextView>(ViewId.asuransi).visibility= View.GONE
            }

          // status_name picks the card background and badge colour. TERDANAI, TERBAYAR and LUNAS
          // share the settled style, and PENDANAAN and TUNGGU PEMBAYARAN share the borrower card.
          // Names not listed get the layout's own.
          when(data.status_name){
              "TERDANAI" -> {
                  view.findViewById<ConstraintLayout>(ViewId.root_layout).background = view.resources.getDrawable(R.drawable.bg_gradient_lunas)
                  sts.setBackgroundColor(Color.parseColor("#1C3C6B"))
              }
              "TERBAYAR" -> {
                  view.findViewById<ConstraintLayout>(ViewId.root_layout).background = view.resources.getDrawable(R.drawable.bg_gradient_lunas)
                  sts.setBackgroundColor(Color.parseColor("#1C3C6B"))
              }
              "TERLAMBAT" -> {
                  view.findViewById<ConstraintLayout>(ViewId.root_layout).background = view.resources.getDrawable(R.drawable.bg_gradient_terlambat)
                  sts.setBackgroundColor(Color.parseColor("#eb9390"))
              }
              "LUNAS" -> {
                  view.findViewById<ConstraintLayout>(ViewId.root_layout).background = view.resources.getDrawable(R.drawable.bg_gradient_lunas)
                  sts.setBackgroundColor(Color.parseColor("#1C3C6B"))
              }
              "BATAL" -> {
                  view.findViewById<ConstraintLayout>(ViewId.root_layout).background = view.resources.getDrawable(R.drawable.bg_gradient_ditolak)
                  sts.setBackgroundColor(Color.parseColor("#D62721"))
              }
              "AKTIF" -> {
                  view.findViewById<ConstraintLayout>(ViewId.root_layout).background = view.resources.getDrawable(R.drawable.bg_gradient_aktif)
                  sts.setBackgroundColor(Color.parseColor("#3BC14A"))
              }
              "PENDANAAN" -> {
                  view.findViewById<ConstraintLayout>(ViewId.root_layout).background = view.resources.getDrawable(R.drawable.background_cardborrower)
                  sts.setBackgroundColor(Color.parseColor("#0172CB"))
              }
              "TUNGGU PEMBAYARAN" -> {
                  view.findViewById<ConstraintLayout>(ViewId.root_layout).background = view.resources.getDrawable(R.drawable.background_cardborrower)
                  sts.setBackgroundColor(Color.parseColor("#0172CB"))
              }
              else -> {
                  view.findViewById<ConstraintLayout>(ViewId.root_layout).background = defaultBackground
                  sts.background = defaultStatusBackground
              }
          }

          // Turning all-caps off shows status_name exactly as the server sent it.
          sts.isAllCaps = false
            sts.text = data.status_name
            // This splits on the first " - " only. For example, "ABC - Proyek X - Y" gives ["ABC",
            // "Proyek X - Y"]. The !! throws if project_name is null, so each row must carry one.
            val project_str = data.project_name?.split(" - ".toRegex(), 2)?.toTypedArray()!!
            if (project_str.size >= 2){
                val name = project_str[0]
                val nameKomponis = project_str[1]

                // With "P01" and "ABC - Proyek X", the header reads "P01 | ABC" and the title
                // reads "Proyek X".
                project_uid.text = "${data.project_uid} | $name"
                project_name.text = "$nameKomponis"
            }else{
                // With no separator, the whole project_name becomes the title and the header shows
                // only project_uid.
                val nameKomponis = project_str[0]
                project_uid.text = data.project_uid
                project_name.text = "$nameKomponis"
            }


            // A null rating is shown as an empty string rather than the text "null".
            if (data.credit_rating == null){
                rating.text = ""
            }else{
                rating.text = "${data.credit_rating}"
            }

            when {
                // Only null or 0 means no insurance, and only exactly 100 means full cover. Any
                // other value, such as 50, is shown as partial cover.
                data.asuransi == null || data.asuransi == 0 -> {
                    view.findViewById<TextView>(ViewId.asuransi).text = "Tidak Asuransi"
                    view.findViewById<TextView>(ViewId.asuransi).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tidak_asuransi,0, 0, 0)
                }
                data.asuransi == 100 -> {
                    view.findViewById<TextView>(ViewId.asuransi).text = "Asuransi Penuh"
                    view.findViewById<TextView>(ViewId.asuransi).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_asuransi_penuh,0, 0, 0)
                }
                else -> {
                    view.findViewById<TextView>(ViewId.asuransi).text = "Asuransi Sebagian"
                    view.findViewById<TextView>(ViewId.asuransi).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_asuransi_sebagian,0, 0, 0)
                }
            }


            // pendanaan must be non-null, or the !! throws while binding.
            view.findViewById<TextView>(ViewId.jumlah_pendanaan).text = CurrencyUtil.toRupiah(data.pendanaan!!)
            // The click handler is replaced on every bind, so a recycled card opens the loan of
            // the row it now shows. With FLAG_ACTIVITY_CLEAR_TOP, if the detail activity is
            // already in the task, the activities above it are closed and it receives this intent.
            detail.setOnClickListener {
                    val intent = Intent(view.context,LenderDetailPendanaankuActivity::class.java)
                    intent.putExtra("loan_id",data.loan_id)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    view.context.startActivity(intent)
            }


        }
    }
//******************************************* End Set View Object *****************************************

//******************************* Create, Bind and Count RecycleView ***************************************
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder {
        val view = LayoutInflater.from(parent.context).
        inflate(R.layout.component_card_pendanaan,parent, false)
        return GeneralViewHolder(view)
    }

    override fun getItemCount(): Int = list.size
    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) {
        val data = list[position]
        data?.let{
            // status and mListener are read here on each bind, so changing the public status
            // property only affects cards bound after the change.
            holder.bindUi(it,status,mListener)
        }
    }
//******************************* End Create, Bind and Count RecycleView ***********************************
}
