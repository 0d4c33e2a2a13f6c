/*
 * Bridges an Observer of ResponseGetDataBorrower to the fragment's static handleDataBorrower. The
 * constructor captures the fragment, many Ref.ObjectRef<String> boxes and three plain strings, and
 * each onChanged forwards all of them, plus the new response, in one call. The boxes are shared by
 * reference, so any value handleDataBorrower stores in their element is seen by every other holder
 * of the same box. The three plain strings stay as they were at construction.
 */
package id.co.drateria.ui.borrowerMain.pinjaman.fragment_content

import androidx.lifecycle.Observer
import id.co.drateria.data.response.getDataBorrower.ResponseGetDataBorrower
import kotlin.jvm.internal.Ref

/**
 * Holds no logic of its own; its fields exist so one Observer instance can carry the fragment's
 * form state into every callback. Most parameters share the type Ref.ObjectRef<String>, so
 * swapping two of them still compiles and silently sends a value to the wrong field.
 */
class BorrowerDataObserver(
    private val fragment: BorrowerAjukanPinjamanFragment,
    private val valNik: Ref.ObjectRef<String>,
    private val val1NPWP: String,
    private val valNpwp: Ref.ObjectRef<String>,
    private val val2NamaLengkap: String,
    private val valNamaLengkap: Ref.ObjectRef<String>,
    private val valEmpBidUs: Ref.ObjectRef<String>,
    private val valEmpBidIns: Ref.ObjectRef<String>,
    private val valEmpIncomeClass: Ref.ObjectRef<String>,
    private val valTanggunganJmlAnak: Ref.ObjectRef<String>,
    private val valStatusKawin: Ref.ObjectRef<String>,
    private val position: Ref.ObjectRef<String>,
    private val valPendapatan: Ref.ObjectRef<String>,
    private val valKreditCard: Ref.ObjectRef<String>,
    private val valPinjamanLainnya: Ref.ObjectRef<String>,
    private val valSisaJumlahPinjaman: Ref.ObjectRef<String>,
    private val valJenisSuratBerharga: Ref.ObjectRef<String>,
    private val valJenisKendaraan: Ref.ObjectRef<String>,
    private val val3PhoneNumber: String,
    private val valAlamat: Ref.ObjectRef<String>,
    private val valPartnerId: Ref.ObjectRef<String>,
    private val valProfileId: Ref.ObjectRef<String>,
    private val valTgl: Ref.ObjectRef<String>,
    private val valBln: Ref.ObjectRef<String>,
    private val valThn: Ref.ObjectRef<String>,
) :
    Observer<ResponseGetDataBorrower> {
    /**
     * The response is nullable and is passed on unchanged, so a null emission reaches
     * handleDataBorrower as null. Arguments follow the constructor's order, which must match
     * handleDataBorrower's parameter order.
     */
    override fun onChanged(responseGetDataBorrower: ResponseGetDataBorrower?) {
        BorrowerAjukanPinjamanFragment.handleDataBorrower(
            fragment,
            valNik,
            val1NPWP,
            valNpwp,
            val2NamaLengkap,
            valNamaLengkap,
            valEmpBidUs,
            valEmpBidIns,
            valEmpIncomeClass,
            valTanggunganJmlAnak,
            valStatusKawin,
            position,
            valPendapatan,
            valKreditCard,
            valPinjamanLainnya,
            valSisaJumlahPinjaman,
            valJenisSuratBerharga,
            valJenisKendaraan,
            val3PhoneNumber,
            valAlamat,
            valPartnerId,
            valProfileId,
            valTgl,
            valBln,
            valThn,
            responseGetDataBorrower
        )
    }
}
