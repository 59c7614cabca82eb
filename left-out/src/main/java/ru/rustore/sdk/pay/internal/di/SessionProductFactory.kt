/*
 * One class serves two roles, chosen by constructor. With PayDependencies it builds an anonymous
 * session manager when kind is 0 or a product scoring source when kind is 1. With a
 * CompletionListenerHolder and a Throwable, kind is fixed at 2, and invoke calls the holder's
 * listener instead of building anything. The container is stored as Any, and each branch casts it
 * to the type its constructor supplied.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.core.tasks.CompletionListenerHolder
import ru.rustore.sdk.pay.internal.network.session.anonymous.AnonymousSessionManager
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductScoringSource

class SessionProductFactory : () -> Any {
    /**
     * kind, container and error are set together by one constructor or the other, and error stays
     * null on the PayDependencies path.
     */
    private val kind: Int
    private val container: Any
    private val error: Throwable?

    constructor(
        container: PayDependencies,
        kind: Int
    ) {
        // Passing a kind of 2 or more here leads invoke to cast a PayDependencies to
        // CompletionListenerHolder, which throws.
        this.container = container
        this.kind = kind
        this.error = null
    }

    /**
     * Fixes kind at 2, so invoke reports the error to the holder's listener instead of building an object.
     */
    constructor(
        container: CompletionListenerHolder,
        e: Throwable
    ) {
        this.container = container
        this.kind = 2
        this.error = e
    }

    /**
     * Kinds 0 and 1 return new objects, while every other kind runs the listener for its side
     * effect.
     */
    override fun invoke(): Any =
        when (kind) {
            0 ->
                AnonymousSessionManager(
                    kotlin.io.i(),
                    (container as PayDependencies).context
                )

            1 -> {
                (container as PayDependencies).let { container ->
                    ProductScoringSource(
                        connectionChecker = container.connectionChecker.value,
                        installIdentifierHolder = container.installIdentifierHolder.value,
                        scoringClientProvider = (container as PayDiContainer).scoringClientProvider.value
                    )
                }
            }

            else -> {
                // A non-null error goes to onFailure; otherwise onComplete runs. The listener
                // hears exactly one of the two for each call.
                if (error != null) {
                    (container as CompletionListenerHolder).listener.onFailure(error)
                } else {
                    (container as CompletionListenerHolder).listener.onComplete()
                }
                // Unit is returned so that this branch still gives a value of type Any.
                Unit
            }
        }
}
