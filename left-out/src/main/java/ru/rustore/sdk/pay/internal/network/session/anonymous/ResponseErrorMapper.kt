/*
 * Passes results with response codes under 400 through and throws a mapped exception for all
 * others.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

internal class ResponseErrorMapper(
    val dependencies: SessionDependencies,
) : (NetworkRequestResult) -> NetworkRequestResult {

    override fun invoke(
        result: NetworkRequestResult,
    ): NetworkRequestResult {
        // For example, 399 is returned unchanged, while 400 or 503 throws whatever
        // exceptionMapper.map builds from that result.
        if (result.responseCode < 400) {
            return result
        } else {
            throw dependencies.exceptionMapper.map(result)
        }
    }
}
