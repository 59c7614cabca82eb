/*
 * Forwards any Throwable it receives to PurchaseViewModel.handleError.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.sberpay

internal class ErrorHandler(private val viewModel: PurchaseViewModel): (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        viewModel.handleError(error)
    }
}
