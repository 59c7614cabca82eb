/*
 * Converts an error payload from the web page into a RuStorePaymentNetworkException and passes it
 * to the web-auth view model, falling back to fixed defaults when parsing fails.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.webauth

import org.json.JSONObject
import ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.WebAuthViewModel
import ru.rustore.sdk.pay.model.RuStorePaymentException.RuStorePaymentNetworkException

internal class ErrorResponseHandler(
    private val viewModel: WebAuthViewModel
) : (String) -> Unit {
    override fun invoke(response: String) {
        val errorCode = "Internal error"
        val errorId = ""
        val errorMessage = "Internal error"
        // Invalid JSON throws inside runCatching, so all three defaults are used; valid JSON that
        // lacks a key gets only that key's default from optString.
        val error = runCatching {
            val json = JSONObject(response)
            RuStorePaymentNetworkException(
                json.optString("errorCode", errorCode),
                json.optString("errorId", errorId),
                json.optString("message", errorMessage)
            )
        }.getOrElse {
            RuStorePaymentNetworkException(
                errorCode,
                errorId,
                errorMessage
            )
        }
        viewModel.showError(error)
    }
}
