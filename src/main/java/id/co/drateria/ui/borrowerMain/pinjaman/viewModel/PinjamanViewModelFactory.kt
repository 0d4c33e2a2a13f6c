/*
 * Builds any ViewModel by reflection through a public constructor taking exactly one Repository.
 * getConstructor throws if the class has no such constructor.
 */
package id.co.drateria.ui.borrowerMain.pinjaman.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import id.co.drateria.data.repository.Repository

class PinjamanViewModelFactory(private val repository: Repository) : ViewModelProvider.Factory {

    override fun <T: ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(Repository::class.java)
            .newInstance(repository)
}
