/*
 * Gives Kodein the full generic type of LenderViewModelFactory as a reusable type token.
 */
package id.co.drateria.ui.lenderMain.akun

import id.co.drateria.ui.lenderMain.viewModel.LenderViewModelFactory
import org.kodein.di.TypeReference

class LenderViewModelFactoryReference : TypeReference<LenderViewModelFactory> ()
