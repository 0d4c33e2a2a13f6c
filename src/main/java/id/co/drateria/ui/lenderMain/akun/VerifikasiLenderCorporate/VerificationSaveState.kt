/*
 * Declares one no-argument callback, onBackSaveState, for implementers to define.
 */
package id.co.drateria.ui.lenderMain.akun.VerifikasiLenderCorporate

interface VerificationSaveState {
    fun onBackSaveState()
}
