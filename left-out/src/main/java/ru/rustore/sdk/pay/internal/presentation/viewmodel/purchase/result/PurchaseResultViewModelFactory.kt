/*
 * Supplies the purchase result view model, built around one PurchaseResultInteractor.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResultInteractor

internal class PurchaseResultViewModelFactory(
    private val purchaseResultInteractor: PurchaseResultInteractor,
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Whatever modelClass is asked for, this builds a PurchaseResultState and casts it to T.
        return PurchaseResultState(purchaseResultInteractor) as T
    }
}
