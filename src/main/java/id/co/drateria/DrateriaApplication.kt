/*
 * Application subclass that sets up Hawk storage at startup and acts as the Kodein container for
 * the app. An ApiService built from the Android Context feeds one shared Repository, and each
 * view-model factory is built from that Repository.
 */
package id.co.drateria

import android.app.Application
import android.content.Context
import com.orhanobut.hawk.Hawk
import id.co.drateria.data.ApiService
import id.co.drateria.data.repository.Repository
import id.co.drateria.data.repository.RepositoryImpl
import id.co.drateria.ui.BorrowerViewModelFactory
import id.co.drateria.ui.FormViewModelFactory
import id.co.drateria.ui.borrowerMain.pinjaman.viewModel.PinjamanViewModelFactory
import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import id.co.drateria.ui.login.viewmodel.LoginViewModelFactory
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

class DrateriaApplication : Application(), KodeinAware {

    override fun onCreate() {
        super.onCreate()
        initTimber()
        initHawk()
    }

    /**
     * Kodein.lazy builds the container on first access, and each singleton is then created once,
     * on its first lookup.
     */
    override val kodein = Kodein.lazy {
        import(androidXModule(this@DrateriaApplication))

        bind() from singleton { ApiService(instance<Context>()) }
        // Bound by its interface, so the instance() calls in the factory bindings below resolve to
        // this single RepositoryImpl.
        bind<Repository>() with singleton { RepositoryImpl(instance()) }
        bind() from singleton { FormViewModelFactory(instance()) }
        bind() from singleton { LoginViewModelFactory(instance()) }
        bind() from singleton { BorrowerViewModelFactory(instance()) }
        bind() from singleton { LenderViewModelFactory(instance()) }
        bind() from singleton { PinjamanViewModelFactory(instance()) }
    }

    private fun initHawk() {
        // Hawk must be initialized before any get or put, so this runs in onCreate, before any
        // activity starts.
        Hawk.init(this).build()
    }

    private fun initTimber() {
    }
}
