/*
 * Builds a reactive single that runs one POST request against the base URL given in the pair and
 * turns error responses into exceptions. RequestExecutor becomes the source and is combined with a
 * ResponseErrorChecker through SingleFactory.create. That chain is passed with
 * ReactiveSchedulers.scheduler() to e.c, and ResponseErrorMapper is attached last.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.connection.HttpRequest
import ru.rustore.sdk.pay.internal.network.connection.RequestExecutor
import ru.rustore.sdk.pay.internal.network.connection.ResponseErrorChecker
import ru.rustore.sdk.reactive.core.ReactiveSchedulers
import ru.rustore.sdk.reactive.single.ReactiveSingle
import ru.rustore.sdk.reactive.single.SingleFactory
import ru.rustore.sdk.reactive.single.SingleFromSource

internal class ConnectionSingleFactory(
    val dependencies: SessionDependencies,
) : (Pair<String, HttpRequest.PostRequest>) -> ReactiveSingle<NetworkRequestResult> {

    override fun invoke(
        requestData: Pair<String, HttpRequest.PostRequest>,
    ): ReactiveSingle<NetworkRequestResult> {

        // The executor and the error checker below share the same requestFactory config from the
        // dependencies.
        val connectionRequest = with(dependencies) {
            RequestExecutor(
                requestFactory = requestFactory,
                baseUrl = requestData.first,
                request = requestData.second,
            )
        }

        val singleError = ResponseErrorChecker(
            requestFactory = dependencies.requestFactory,
        ).let { SingleFactory.create(SingleFromSource(connectionRequest), it) }

        // ResponseErrorMapper is added after all other stages, so any result with a code of 400 or
        // higher becomes a thrown exception at the end of the chain.
        return com.google.common.math.e.c(singleError, ReactiveSchedulers.scheduler())
            .let { SingleFactory.create(it, ResponseErrorMapper(dependencies)) }
    }
}
