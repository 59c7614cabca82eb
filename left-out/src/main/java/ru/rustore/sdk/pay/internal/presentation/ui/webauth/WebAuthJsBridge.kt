/*
 * Exposes two JavaScript-callable methods to a WebView page and forwards its pay info or error
 * payload strings unchanged to their handlers.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.webauth

import android.webkit.JavascriptInterface

internal class WebAuthJsBridge(
    val sessionHandler: SessionResponseHandler,
    val errorHandler: ErrorResponseHandler
) {

    @JavascriptInterface
    fun setPayInfo(response: String) {
        sessionHandler.invoke(response)
    }

    @JavascriptInterface
    fun handleError(errorResponse: String) {
        errorHandler.invoke(errorResponse)
    }
}
