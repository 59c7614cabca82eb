/*
 * Receipt screen states: idle, editable content with an optional email and validation error, or a
 * failed send that keeps the email.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt

import ru.rustore.sdk.pay.model.AppUserEmail

sealed interface EmailReceiptState {

    object Idle : EmailReceiptState

    data class Content(
        val email: AppUserEmail?,
        val validationError: EmailValidationError?
    ): EmailReceiptState

    data class Error(
        val email: AppUserEmail,
    ): EmailReceiptState
}
