/*
 * Builds whichever ViewModel is requested by reflection, calling its public constructor that takes
 * one Repository and passing this factory's repository.
 */
package id.co.drateria.ui.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import id.co.drateria.data.repository.Repository

@Suppress("UNCHECKED_CAST")
class LoginViewModelFactory(private val repository: Repository) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T =
        modelClass.getConstructor(Repository::class.java).newInstance(repository)
}
