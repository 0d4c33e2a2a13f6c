package id.co.drateria.ui.borrowerMain.pinjaman.fragment_content

import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import id.co.drateria.R
import id.co.drateria.data.response.ajukanPinjaman.data_loan_afilasi
import id.co.drateria.ui.borrowerMain.viewModel.BorrowerViewModel
import kotlinx.android.synthetic.main.fragment_borrower_ajukan_pinjaman.*
import org.kodein.di.KodeinAware

// Form validation and the submit logic for the loan application.
class BorrowerAjukanPinjamanFragment : Fragment(), KodeinAware {

    /**
     * This must be assigned before validator runs. Otherwise the first access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: BorrowerViewModel
    /**
     * This is sent unchanged as v_project_tujuan and stays an empty string unless it is assigned
     * before submit.
     */
    private var project_tujuan = ""
    /**
     * This is passed unchanged to fetchAjukanPinjaman. It is an empty array when nothing has been
     * assigned.
     */
    private var arraydata: Array<data_loan_afilasi> = emptyArray()

    /**
     * Dropdown selections come in as strings. For jenis pinjaman and jangka waktu, "0" means no
     * selection. box is the agreement checkbox state as text. Error messages are written straight
     * onto the bound views, so this must run while the fragment's view exists.
     */
    private fun validator(v_jenis_pinjaman:String, v_jangka_waktu:String, v_bentuk_jaminan:String, v_provinsi:String, v_kota:String,
                          v_bankkredit:String, v_banklain:String, v_tipe_jaminan:String, v_jenis_penyedia:String, v_surat_berharga:String, box:String){
        var jenisPembayaran = ""
        var v_jaminan = ""
        var v_kartu_kredit = ""
        var v_pinjaman_lain = ""

        // "0" means no loan type was chosen. In that case only this alert is shown, and nothing
        // else is validated or submitted.
        if(v_jenis_pinjaman == "0"){
            (jenispinjam.findViewById(R.id.alert_dropdown) as TextView).text = "Jenis Pinjaman harus diisi"
        }else{
            (jenispinjam.findViewById(R.id.alert_dropdown) as TextView).text = ""
            // Each flag starts at 0 and becomes 1 only when its field passes. Every field is
            // checked in one pass, so all error messages show together instead of stopping at the
            // first failure. Submission needs every flag that applies to the loan type to equal 1.
            var Validator_tujuan = 0
            var Validator_jumlah_pinjaman = 0
            var Validator_total_pendapatan = 0
            var Validator_total_HHP = 0
            var Validator_total_operasional = 0
            var Validator_metode_pembayaran = 0
            var Validator_jangka_waktu = 0
            var Validator_bentuk_jaminan = 0
            var Validator_Jaminan  = 0
            var Validator_Kartukredit  = 0
            var Validator_Pinjamanlain  = 0
            var Validator_total_aset  = 0
            var Validator_total_hutang  = 0
            var validator_kartu_kredit_chooser  = 0
            var validator_pinjaman_lain_chooser  = 0
            var Validator_box_check = 0
            var validator_max_pinjaman = 0

            // Loan type "1" skips the credit card and other loan sections
            if (v_jenis_pinjaman == "1"){
                if((tujuan_pinjaman.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (tujuan_pinjaman.findViewById(R.id.input_text) as TextInputEditText).error = "Tujuan Pinjaman harus diisi"
                }else{
                    Validator_tujuan = 1
                }

                if((metode_pembayaran.findViewById(R.id.radio2) as RadioButton).isChecked()){
                    jenisPembayaran = "2"
                }
                else if((metode_pembayaran.findViewById(R.id.radio1) as RadioButton).isChecked()){
                    jenisPembayaran = "1"
                }
                else if((metode_pembayaran.findViewById(R.id.radio3) as RadioButton).isChecked()){
                    jenisPembayaran = "3"
                }else {
                    (metode_pembayaran.findViewById(R.id.alert_radio) as TextView).text = "Metode Pembayaran harus dipilih"
                    Validator_metode_pembayaran = 0
                }
                // The alert is cleared here, not in the branches above. The "harus dipilih"
                // message therefore stays until one of the three radios is checked. In the chain
                // above, radio2 is tested first, so it decides jenisPembayaran if more than one
                // reads as checked.
                if((metode_pembayaran.findViewById(R.id.radio2) as RadioButton).isChecked()
                    ||(metode_pembayaran.findViewById(R.id.radio1) as RadioButton).isChecked()
                    ||(metode_pembayaran.findViewById(R.id.radio3) as RadioButton).isChecked()) {
                    (metode_pembayaran.findViewById(R.id.alert_radio) as TextView).text = ""
                    Validator_metode_pembayaran = 1
                }

                if((jumlah_pinjaman.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (jumlah_pinjaman.findViewById(R.id.input_text) as TextInputEditText).error = "Jumlah Pinjaman harus diisi"
                }else{
                    Validator_jumlah_pinjaman = 1
                }
                val jumlahPinjamanInput = (jumlah_pinjaman.findViewById(R.id.input_text) as TextInputEditText).text.toString().toLongOrNull()
                // toLongOrNull turns empty or non-numeric text into null, and null passes this
                // check. An empty field is still blocked by the check above it. The 2,000,000,000
                // limit is below Int.MAX_VALUE (2,147,483,647), so an amount accepted here also
                // parses with toInt when submitted. For example, "2000000001" parses as a Long and
                // is rejected, while "2000000000" passes.
                if(jumlahPinjamanInput != null && jumlahPinjamanInput > 2000000000){
                    (jumlah_pinjaman.findViewById(R.id.input_text) as TextInputEditText).error = "Jumlah pinjaman maksimal IDR 2.000.000.000!"
                }else{
                    validator_max_pinjaman = 1
                }

                if(v_jangka_waktu == "0") {
                    (jangka_waktu.findViewById(R.id.alert_dropdown) as TextView).text = "Jangka Waktu harus diisi"
                }else{
                    (jangka_waktu.findViewById(R.id.alert_dropdown) as TextView).text = ""
                    Validator_jangka_waktu = 1
                }

                if((total_pendapatan.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (total_pendapatan.findViewById(R.id.input_text) as TextInputEditText).error = "Total Pendapatan harus diisi"
                }else{
                    Validator_total_pendapatan = 1
                }

                if((total_HPP.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (total_HPP.findViewById(R.id.input_text) as TextInputEditText).error = "Total Biaya HPP harus diisi"
                }else{
                    Validator_total_HHP = 1
                }

                if((total_oprasional.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (total_oprasional.findViewById(R.id.input_text) as TextInputEditText).error = "Total Biaya Operasional Lainnya harus diisi"
                }else{
                    Validator_total_operasional = 1
                }

                if((total_aset.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (total_aset.findViewById(R.id.input_text) as TextInputEditText).error = "Total Asset harus diisi"
                }else{
                    Validator_total_aset = 1
                }
                if((total_hutang.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (total_hutang.findViewById(R.id.input_text) as TextInputEditText).error = "Total Utang harus diisi"
                }else{
                    Validator_total_hutang = 1
                }

                // radio_individu means collateral details are validated and sent, with v_jaminan
                // set to "1". radio_usaha passes without detail checks and sends "0". With neither
                // checked, both collateral flags stay 0 and submission is blocked.
                if ((jaminan.findViewById(R.id.radio_individu) as RadioButton).isChecked()){
                    v_jaminan = "1"
                    (jaminan.findViewById(R.id.alert_radio) as TextView).text = ""
                    validator_jaminan(v_tipe_jaminan,v_bentuk_jaminan,v_provinsi,v_kota,v_surat_berharga)
                    // Only the returned value feeds the flag. It must equal 1 for the submit
                    // condition to hold.
                    Validator_bentuk_jaminan = validator_jaminan(v_tipe_jaminan,v_bentuk_jaminan,v_provinsi,v_kota,v_surat_berharga)
                    Validator_Jaminan = 1
                }else if (!(jaminan.findViewById(R.id.radio_usaha) as RadioButton).isChecked()){
                    (jaminan.findViewById(R.id.alert_radio) as TextView).text = "jaminan harus dipilih"
                    Validator_bentuk_jaminan = 0
                    Validator_Jaminan = 0
                }else{
                    v_jaminan = "0"
                    (jaminan.findViewById(R.id.alert_radio) as TextView).text = ""
                    Validator_bentuk_jaminan = 1
                    Validator_Jaminan = 1
                }

                // The box value arrives as text. Only the exact string "false" counts as not
                // agreed; any other value, including an empty string, sets the flag.
                if(box == "false" ){
                    (form_check_box_ajukan.findViewById(R.id.alert_checkbox) as TextView).text = "Silahkan Check Jika Menyetujui Ketentuan Tersebut"
                }else{
                    (form_check_box_ajukan.findViewById(R.id.alert_checkbox) as TextView).text = ""
                    Validator_box_check = 1
                }

            }else {
                // These checks repeat the loan type "1" branch. This branch also requires the
                // credit card and other-loan sections.
                if((tujuan_pinjaman.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (tujuan_pinjaman.findViewById(R.id.input_text) as TextInputEditText).error = "Tujuan Pinjaman harus diisi"
                }else{
                    Validator_tujuan = 1
                }

                if((metode_pembayaran.findViewById(R.id.radio2) as RadioButton).isChecked()){
                    jenisPembayaran = "2"
                }
                else if((metode_pembayaran.findViewById(R.id.radio1) as RadioButton).isChecked()){
                    jenisPembayaran = "1"
                }
                else if((metode_pembayaran.findViewById(R.id.radio3) as RadioButton).isChecked()){
                    jenisPembayaran = "3"
                }else {
                    (metode_pembayaran.findViewById(R.id.alert_radio) as TextView).text = "Metode Pembayaran harus dipilih"
                    Validator_metode_pembayaran = 0
                }
                if((metode_pembayaran.findViewById(R.id.radio2) as RadioButton).isChecked()
                    ||(metode_pembayaran.findViewById(R.id.radio1) as RadioButton).isChecked()
                    ||(metode_pembayaran.findViewById(R.id.radio3) as RadioButton).isChecked()) {
                    (metode_pembayaran.findViewById(R.id.alert_radio) as TextView).text = ""
                    Validator_metode_pembayaran = 1
                }


                if((jumlah_pinjaman.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (jumlah_pinjaman.findViewById(R.id.input_text) as TextInputEditText).error = "Jumlah Pinjaman harus diisi"
                }else{
                    Validator_jumlah_pinjaman = 1
                }

                if(v_jangka_waktu == "0") {
                    (jangka_waktu.findViewById(R.id.alert_dropdown) as TextView).text = "Jangka Waktu harus diisi"
                }else{
                    (jangka_waktu.findViewById(R.id.alert_dropdown) as TextView).text = ""
                    Validator_jangka_waktu = 1
                }

                if((total_pendapatan.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (total_pendapatan.findViewById(R.id.input_text) as TextInputEditText).error = "Total Pendapatan harus diisi"
                }else{
                    Validator_total_pendapatan = 1
                }

                if((total_HPP.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (total_HPP.findViewById(R.id.input_text) as TextInputEditText).error = "Total Biaya HPP harus diisi"
                }else{
                    Validator_total_HHP = 1
                }

                if((total_oprasional.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (total_oprasional.findViewById(R.id.input_text) as TextInputEditText).error = "Total Biaya Operasional Lainnya harus diisi"
                }else{
                    Validator_total_operasional = 1
                }

                if((total_aset.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (total_aset.findViewById(R.id.input_text) as TextInputEditText).error = "Total Asset harus diisi"
                }else{
                    Validator_total_aset = 1
                }
                if((total_hutang.findViewById(R.id.input_text) as TextInputEditText).text.isNullOrEmpty()) {
                    (total_hutang.findViewById(R.id.input_text) as TextInputEditText).error = "Total Utang harus diisi"
                }else{
                    Validator_total_hutang = 1
                }

                if ((jaminan.findViewById(R.id.radio_individu) as RadioButton).isChecked()){
                    v_jaminan = "1"
                    (jaminan.findViewById(R.id.alert_radio) as TextView).text = ""
                    validator_jaminan(v_tipe_jaminan,v_bentuk_jaminan,v_provinsi,v_kota,v_surat_berharga)
                    Validator_bentuk_jaminan = validator_jaminan(v_tipe_jaminan,v_bentuk_jaminan,v_provinsi,v_kota,v_surat_berharga)
                    Validator_Jaminan = 1
                }else if (!(jaminan.findViewById(R.id.radio_usaha) as RadioButton).isChecked()){
                    (jaminan.findViewById(R.id.alert_radio) as TextView).text = "jaminan harus dipilih"
                    Validator_bentuk_jaminan = 0
                    Validator_Jaminan = 0
                }else{
                    v_jaminan = "0"
                    (jaminan.findViewById(R.id.alert_radio) as TextView).text = ""
                    Validator_bentuk_jaminan = 1
                    Validator_Jaminan = 1
                }

                // The credit card section follows the same pattern as jaminan. radio_individu
                // triggers the bank check through validator_kartu_kredit, radio_usaha passes
                // directly, and neither checked blocks submission through both flags.
                if ((kartu_kredit.findViewById(R.id.radio_individu) as RadioButton).isChecked()){
                    v_kartu_kredit = "1"
                    (kartu_kredit.findViewById(R.id.alert_radio) as TextView).text = ""
                    validator_kartu_kredit(v_bankkredit)
                    Validator_Kartukredit = validator_kartu_kredit(v_bankkredit)
                    validator_kartu_kredit_chooser = 1
                }else if ((kartu_kredit.findViewById(R.id.radio_usaha) as RadioButton).isChecked()){
                    v_kartu_kredit = "0"
                    (kartu_kredit.findViewById(R.id.alert_radio) as TextView).text = ""
                    validator_kartu_kredit_chooser = 1
                    Validator_Kartukredit = 1
                }else{
                    (kartu_kredit.findViewById(R.id.alert_radio) as TextView).text = "Kartu Kredit harus dipilih"
                    validator_kartu_kredit_chooser = 0
                    Validator_Kartukredit = 0
                }

                // The other-loan section follows the same pattern. Only radio_individu runs
                // validator_pinjaman_lain on the provider type and bank.
                if ((pinjaman_lain.findViewById(R.id.radio_individu) as RadioButton).isChecked()){
                    v_pinjaman_lain = "1"
                    (pinjaman_lain.findViewById(R.id.alert_radio) as TextView).text = ""
                    validator_pinjaman_lain(v_jenis_penyedia, v_banklain)
                    Validator_Pinjamanlain = validator_pinjaman_lain(v_jenis_penyedia, v_banklain)
                    validator_pinjaman_lain_chooser = 1
                }else if ((pinjaman_lain.findViewById(R.id.radio_usaha) as RadioButton).isChecked()){
                    v_pinjaman_lain = "0"
                    (pinjaman_lain.findViewById(R.id.alert_radio) as TextView).text = ""
                    validator_pinjaman_lain_chooser = 1
                    Validator_Pinjamanlain = 1
                }else{
                    (pinjaman_lain.findViewById(R.id.alert_radio) as TextView).text = "Pinjaman Lain harus dipilih"
                    validator_pinjaman_lain_chooser = 0
                    Validator_Pinjamanlain = 0
                }

                if(box == "false" ){
                    (form_check_box_ajukan.findViewById(R.id.alert_checkbox) as TextView).text = "Silahkan Check Jika Menyetujui Ketentuan Tersebut"
                }else{
                    (form_check_box_ajukan.findViewById(R.id.alert_checkbox) as TextView).text = ""
                    Validator_box_check = 1
                }
            }


            // Defaults are what gets sent for sections that were not chosen: "" for text and null
            // for the nullable amounts. For example, with jaminan set to radio_usaha,
            // v_nilai_jaminan is still null at submit.
            var v_tujuan = ""
            var v_project_tujuan = ""
            var v_jumlah_pinjaman = ""
            var v_total_pendapatan = ""
            var v_total_HPP = ""
            var v_total_operasional = ""
            var v_total_aset = ""
            var v_total_hutang = ""
            var v_bentuk_jaminan_e = ""
            var v_alamat = ""
            var v_provinsi_e = ""
            var v_kota_e = ""
            var v_nilai_jaminan:Int? = null
            var v_detail_jaminan = ""
            var v_bankkredit_e = ""
            var v_jumlah_pinjaman_cc:Int? = null
            var v_cicilan_bulan:Int? = null
            var v_sisa_pinjaman:Int? = null
            var v_sisa_bulan_cicilan = ""
            var v_banklain_e = ""
            var v_nama = ""
            var cid_list = ""
            var v_jumlah_pinjaman_bank: Int? =null
            var v_cicilan_bank: Int? =null
            var v_sisa_pinjaman_bank: Int? =null
            var v_sisa_bulan_bank_cicilan = ""

            // The branch is taken again here because the set of required flags differs. Type "1"
            // needs 13 flags, and every other type needs 17.
            if(v_jenis_pinjaman == "1"){
                if (Validator_bentuk_jaminan == 1 && Validator_tujuan == 1  && Validator_metode_pembayaran == 1 && Validator_jumlah_pinjaman == 1 && Validator_jangka_waktu == 1
                    && Validator_total_pendapatan == 1 && Validator_total_HHP == 1 && Validator_total_operasional == 1 && Validator_total_aset == 1
                    && Validator_total_hutang == 1 && Validator_Jaminan == 1 && Validator_box_check == 1 && validator_max_pinjaman == 1
                ) {
                    println("masuk1")
                    // Only tipe "1" fills the address, province, city and bentuk fields. For "2"
                    // and "3" those stay empty strings. Any other tipe value leaves every
                    // collateral field at its default, with the value null and the detail "".
                    if ((jaminan.findViewById(R.id.radio_individu) as RadioButton).isChecked()){
                        when (v_tipe_jaminan) {
                            "1"->{
                                v_bentuk_jaminan_e = v_bentuk_jaminan
                                v_alamat = (alamat_lengkap_jaminan_properti.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                                v_provinsi_e =  v_provinsi
                                v_kota_e = v_kota
                                v_nilai_jaminan = (nominal_jaminan_properti.findViewById(R.id.input_text) as TextInputEditText).text.toString().toInt()
                                v_detail_jaminan =  (detail_jaminan_properti.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                            }"2"->{
                            v_nilai_jaminan =  (nominal_jaminan_kendaraan.findViewById(R.id.input_text) as TextInputEditText).text.toString().toInt()
                            v_detail_jaminan =  (detail_jaminan_kendaraan.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                        } "3"->{
                            v_nilai_jaminan =  (nominal_jaminan_surat.findViewById(R.id.input_text) as TextInputEditText).text.toString().toInt()
                            v_detail_jaminan =  (detail_jaminan_surat.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                        }
                        }

                    }
                    v_tujuan = (tujuan_pinjaman.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                    v_project_tujuan = project_tujuan
                    v_jumlah_pinjaman = (jumlah_pinjaman.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                    v_total_pendapatan = (total_pendapatan.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                    v_total_HPP = (total_HPP.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                    v_total_operasional = (total_oprasional.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                    v_total_aset = (total_aset.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                    v_total_hutang = (total_hutang.findViewById(R.id.input_text) as TextInputEditText).text.toString()

                    // Amount, term and the financial totals are sent as Int. v_jangka_waktu cannot
                    // be "0" here, because the term check above had to pass before reaching this
                    // point.
                    viewModel.fetchAjukanPinjaman(v_tujuan,v_project_tujuan,jenisPembayaran,v_jumlah_pinjaman.toInt(),
                        v_jumlah_pinjaman.toInt(),v_jangka_waktu.toInt(),"",v_total_pendapatan.toInt(),v_total_HPP.toInt(),v_total_operasional.toInt(),
                        v_total_aset.toInt(),v_total_hutang.toInt(),v_jaminan,v_tipe_jaminan, v_bentuk_jaminan_e,v_alamat,v_provinsi_e,v_kota_e,
                        v_nilai_jaminan,v_detail_jaminan,v_kartu_kredit,v_bankkredit_e,v_jumlah_pinjaman_cc,
                        v_cicilan_bulan,v_sisa_pinjaman,v_sisa_bulan_cicilan, v_pinjaman_lain,v_jenis_penyedia,
                        v_banklain_e,v_nama,v_jumlah_pinjaman_bank,v_cicilan_bank,
                        v_sisa_pinjaman_bank, v_sisa_bulan_bank_cicilan,arraydata,cid_list)

                    // The response text is shown in a BottomDialogPinjaman. activity!! throws if
                    // the fragment is detached when the result arrives.
                    viewModel.postAjukanPinjaman.observe(viewLifecycleOwner, Observer {pinjaman->
                        val msg = pinjaman.response
                        val bottomSheetDialog = BottomDialogPinjaman(msg)
                        bottomSheetDialog.show(activity!!.supportFragmentManager, bottomSheetDialog.tag)
                    })
                }
            }else {
                // Besides the flags required for type "1", this branch also needs both section
                // choosers and their detail results to equal 1.
                if (Validator_bentuk_jaminan == 1 && Validator_Kartukredit == 1 && Validator_Pinjamanlain == 1
                    && Validator_tujuan == 1 && Validator_metode_pembayaran == 1 && Validator_jumlah_pinjaman == 1
                    && Validator_jangka_waktu == 1 && Validator_total_pendapatan == 1 && Validator_total_HHP == 1
                    && Validator_total_operasional == 1 && Validator_total_aset == 1 && Validator_total_hutang == 1
                    && Validator_Jaminan == 1 && validator_kartu_kredit_chooser == 1
                    && validator_pinjaman_lain_chooser == 1 && Validator_box_check == 1 && validator_max_pinjaman == 1
                ) {
                    println("masuk2")
                    if ((jaminan.findViewById(R.id.radio_individu) as RadioButton).isChecked()) {
                        when (v_tipe_jaminan) {
                            "1"->{
                                v_bentuk_jaminan_e = v_bentuk_jaminan
                                v_alamat = (alamat_lengkap_jaminan_properti.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                                v_provinsi_e =  v_provinsi
                                v_kota_e = v_kota
                                v_nilai_jaminan = (nominal_jaminan_properti.findViewById(R.id.input_text) as TextInputEditText).text.toString().toInt()
                                v_detail_jaminan =  (detail_jaminan_properti.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                            }
                            "2"->{
                            v_nilai_jaminan =  (nominal_jaminan_kendaraan.findViewById(R.id.input_text) as TextInputEditText).text.toString().toInt()
                            v_detail_jaminan =  (detail_jaminan_kendaraan.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                        } "3"->{
                            v_nilai_jaminan =  (nominal_jaminan_surat.findViewById(R.id.input_text) as TextInputEditText).text.toString().toInt()
                            v_detail_jaminan =  (detail_jaminan_surat.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                        } }
                    }

                    // Credit card figures are read only when radio_individu is checked. Otherwise
                    // they keep their defaults of null, or "" for the remaining months.
                    if ((kartu_kredit.findViewById(R.id.radio_individu) as RadioButton).isChecked()){
                        v_bankkredit_e =  v_bankkredit
                        v_jumlah_pinjaman_cc = (jumlah_pinjaman_cc.findViewById(R.id.input_text) as TextInputEditText).text.toString().toInt()
                        v_cicilan_bulan = (cicilan_cc.findViewById(R.id.input_text) as TextInputEditText).text.toString().toInt()
                        v_sisa_pinjaman = (sisa_pinjaman_cc.findViewById(R.id.input_text) as TextInputEditText).text.toString().toInt()
                        v_sisa_bulan_cicilan = (sisa_bulan_cc.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                    }

                    if ((pinjaman_lain.findViewById(R.id.radio_individu) as RadioButton).isChecked()){
                        // Provider type "1" reads the bank fields and the bank choice. Any other
                        // value reads the nama_penyedia_lain fields and leaves v_banklain_e as "".
                        // Both paths write the same four amount and term variables.
                        if(v_jenis_penyedia == "1"){
                            v_banklain_e = v_banklain
                            v_jumlah_pinjaman_bank = (jumlah_pinjaman_bank.findViewById(R.id.input_text) as TextInputEditText).text.toString().toInt()
                            v_cicilan_bank = (cicilan_lain_bank.findViewById(R.id.input_text) as TextInputEditText).text.toString().toInt()
                            v_sisa_pinjaman_bank  = (sisa_pinjaman_lain_bank.findViewById(R.id.input_text) as TextInputEditText).text.toString().toInt()
                            v_sisa_bulan_bank_cicilan  = (sisa_bulan_lain_bank.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                        }else {
                            v_nama  = (nama_penyedia_lain.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                            v_jumlah_pinjaman_bank = (jumlah_pinjaman_lain.findViewById(R.id.input_text) as TextInputEditText).text.toString().toInt()
                            v_cicilan_bank = (cicilan_lain.findViewById(R.id.input_text) as TextInputEditText).text.toString().toInt()
                            v_sisa_pinjaman_bank = (sisa_pinjaman_lain.findViewById(R.id.input_text) as TextInputEditText).text.toString().toInt()
                            v_sisa_bulan_bank_cicilan = (sisa_bulan_lain.findViewById(R.id.input_text) as TextInputEditText).text.toString()
                        }
                    }
                    viewModel.fetchDasboard()
                    viewModel.getDataBorrower.observe(viewLifecycleOwner, Observer {

                    })
                }

            }
        }
    }

}
