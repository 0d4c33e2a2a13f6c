/*
 * Creates any requested ViewModel by reflection. It calls the class's constructor that takes
 * exactly one Repository and passes in the repository this factory holds.
 */
package id.co.drateria.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import id.co.drateria.data.repository.Repository

class FormViewModelFactory(private val repository: Repository) : ViewModelProvider.Factory {

    /**
     * A class without a public single-Repository constructor makes getConstructor throw
     * NoSuchMethodException.
     */
    override fun <T: ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(Repository::class.java)
            .newInstance(repository)
}
