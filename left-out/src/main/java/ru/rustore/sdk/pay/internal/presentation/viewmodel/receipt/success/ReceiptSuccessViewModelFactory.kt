/*
 * Passes the receipt e-mail to ReceiptSuccessViewModel. create ignores modelClass and casts each
 * new model to T.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ReceiptSuccessViewModelFactory(private val emailValue: String): ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        return ReceiptSuccessViewModel(emailValue) as T
    }
}
