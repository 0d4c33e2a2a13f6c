/*
 * Captures an account number, a bank id and name, the activity, three text views and two buttons
 * when it is built, then on each click passes all of them plus the clicked view to a static method
 * of AkunBankActivityLender, so the handler works with the values fixed when this listener was
 * made.
 */
package id.co.drateria.ui.lenderMain.akun;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class AkunBankActivityLenderClickListener implements View.OnClickListener {
    public final String lenderRekening;
    public final AkunBankActivityLender activity;
    public final String idBank;
    public final String namaBank;
    public final TextView rekening;
    public final TextView rekeningName;
    public final TextView notifBank;
    public final Button editBank;
    public final Button simpanBank;

    /**
     * Only stores the references; the listener itself never reads or changes the views.
     */
    public AkunBankActivityLenderClickListener(String lenderrekening, AkunBankActivityLender akunBankActivityLender, String idBank, String namaBank, TextView rekening, TextView rekeningName, TextView notifBank, Button editBank, Button simpanBank) {
        this.lenderRekening = lenderrekening;
        this.activity = akunBankActivityLender;
        this.idBank = idBank;
        this.namaBank = namaBank;
        this.rekening = rekening;
        this.rekeningName = rekeningName;
        this.notifBank = notifBank;
        this.editBank = editBank;
        this.simpanBank = simpanBank;
    }

    @Override
    public final void onClick(View view) {
        // Argument order must match the static method's parameter list, with the clicked view
        // last.
        AkunBankActivityLender._lambda$XLKRzmT2zQobXJKaJlJFdXGtflo(this.lenderRekening, this.activity, this.idBank, this.namaBank, this.rekening, this.rekeningName, this.notifBank, this.editBank, this.simpanBank, view);
    }
}
