/*
 * Creates a ReceiptViewModel for the given purchase id, whatever class is requested.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.rustore.sdk.pay.model.PurchaseId

internal class ReceiptViewModelFactory(
    private val purchaseId: PurchaseId
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked, so a request for any other class still returns ReceiptViewModel.
        return ReceiptViewModel(purchaseId) as T
    }
}
