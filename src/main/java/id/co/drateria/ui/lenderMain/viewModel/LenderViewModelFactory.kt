/*
 * Builds view models for the lender screens by reflection: it calls the requested class's
 * constructor that takes one Repository and passes in the shared instance.
 */
package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import id.co.drateria.data.repository.Repository

class LenderViewModelFactory(private val repository: Repository) :

    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =

        modelClass.getConstructor(Repository::class.java).newInstance(repository)

}
