/*
 * Captures BorrowerViewModelFactory as a Kodein TypeReference, keeping its generic type at
 * runtime.
 */
package id.co.drateria.ui.borrowerMain.akun.fragment_content

import id.co.drateria.ui.BorrowerViewModelFactory
import org.kodein.di.TypeReference

class BorrowerVerificationCorporateViewModelFactoryType : TypeReference<BorrowerViewModelFactory>()
