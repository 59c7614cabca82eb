/*
 * Builds a PurchaseViewModel for one PurchaseId. create ignores modelClass and casts the new model
 * to T.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.sberpay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.rustore.sdk.pay.model.PurchaseId

internal class PurchaseViewModelFactory(private val purchaseId: PurchaseId): ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        return PurchaseViewModel(purchaseId) as T
    }
}
