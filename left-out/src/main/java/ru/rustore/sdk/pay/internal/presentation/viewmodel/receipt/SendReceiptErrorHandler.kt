/*
 * Failure callback for receipt sending: it logs a PaySheetGetReceiptSendError analytics event
 * built from the tracker's common parameters, the error and the current purchase, then posts an
 * Error state that keeps the email.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt

import ru.rustore.sdk.pay.internal.presentation.analytics.errorType
import ru.rustore.sdk.pay.internal.presentation.analytics.toAnalyticsEvent
import ru.rustore.sdk.pay.model.AppUserEmail

class SendReceiptErrorHandler(
    private val viewModel: ReceiptViewModel,
    private val email: AppUserEmail
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // When the purchase is null, the payment type and invoice id are both left out of the
        // event.
        val purchase = viewModel.purchaseSource.state.data.purchase

        val event = purchase?.productType?.toAnalyticsEvent()
        val invoiceId = purchase?.invoiceId
        val errorType = error.errorType()
        val errorMessage = error.message

        val tracker = viewModel.analyticsTracker
        val purchaseId = viewModel.purchaseId
        // Common analytics parameters extended with the details of the failed receipt sending
        val params = buildMap<String, String> {
            putAll(tracker.commonParamsProvider.getParams())
            put("error_type", errorType)
            if (event != null) {
                put("rustore_payment", event.value)
            }
            invoiceId?.value?.let { put("invoiceId", it) }
            put("purchaseId", purchaseId.value)
            // A null error message is sent as an empty string, so this key is always present.
            put("error_message", errorMessage ?: "")
        }
        tracker.eventLogger.logEvent("PaySheetGetReceiptSendError", params)

        viewModel.stateHolder.post(EmailReceiptState.Error(email = email))
    }
}
