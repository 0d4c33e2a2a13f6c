/*
 * Captures BorrowerViewModelFactory as a full generic type token for Kodein lookups.
 */
package id.co.drateria.ui.borrowerMain.pinjaman.fragment_content

import id.co.drateria.ui.BorrowerViewModelFactory
import org.kodein.di.TypeReference

class BorrowerViewModelFactoryReference : TypeReference<BorrowerViewModelFactory>()
