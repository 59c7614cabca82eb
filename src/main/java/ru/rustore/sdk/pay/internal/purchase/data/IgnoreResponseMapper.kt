/*
 * A single shared mapper that accepts any network result and returns Unit, so the response content
 * is discarded.
 */
package ru.rustore.sdk.pay.internal.purchase.data

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

internal object IgnoreResponseMapper : (NetworkRequestResult) -> Unit {

    override fun invoke(response: NetworkRequestResult) {
        /** Do nothing */
    }
}
