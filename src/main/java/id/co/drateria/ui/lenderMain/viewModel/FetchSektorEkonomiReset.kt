package id.co.drateria.ui.lenderMain.viewModel

/**
 * Posts null to sektorEkonomi so observers see no result.
 */
fun LenderViewModel.fetchSektorEkonomiReset(){
    sektorEkonomi.postValue(null)
}
