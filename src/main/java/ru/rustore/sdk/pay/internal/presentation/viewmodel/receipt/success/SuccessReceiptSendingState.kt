/*
 * Holds the e-mail value that the receipt success state starts with.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success

internal data class SuccessReceiptSendingState(val emailValue: String)
