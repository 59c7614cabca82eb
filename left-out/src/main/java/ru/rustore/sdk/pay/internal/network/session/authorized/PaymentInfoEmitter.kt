/*
 * Completes the wrapped emitter successfully with each payment info string it receives.
 */
package ru.rustore.sdk.pay.internal.network.session.authorized

import ru.rustore.sdk.reactive.single.ReactiveEmitter

/**
 * The emitter is a public field, which lets PaymentInfoUnbinder reach it directly.
 */
internal class PaymentInfoEmitter(
    val emitter: ReactiveEmitter<String>,
) : (String) -> Unit {

    override fun invoke(paymentInfo: String) {
        emitter.onSuccess(paymentInfo)
    }
}
