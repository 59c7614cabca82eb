/*
 * Runs one purchase-status poll with a 60-second deadline and ends the emitter with either the
 * poll's failure or a timeout exception. Both endings pass through emitter.a.d and then
 * emitter.a.b, and only while emitter.a.e() returns false.
 */
package ru.rustore.sdk.pay.internal.purchase.domain

import android.os.SystemClock
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.reactive.observable.f

private const val PURCHASE_STATUS_TIMEOUT_MS = 60_000L

internal class PurchaseStatusValidationEmitter(
    private val service: PurchaseStatusPoller,
    private val purchaseId: PurchaseId
) : Function1<f<Unit>, Unit> {
    override fun invoke(emitter: f<Unit>) {
        // elapsedRealtime is monotonic, so clock changes don't shift the deadline; at 5_000 ms it
        // gives 65_000.
        val timeoutAt = SystemClock.elapsedRealtime() + PURCHASE_STATUS_TIMEOUT_MS
        val result = runCatching { service.poll(emitter, purchaseId, timeoutAt) }

        result.exceptionOrNull()?.let { throwable ->
            if (!emitter.a.e()) {
                emitter.a.d(throwable)
                emitter.a.b()
            }
            return
        }

        // Polling ended without an error; report a timeout unless the stream is already terminated
        if (!emitter.a.e()) {
            emitter.a.d(RuStorePaymentException.RuStorePaymentCommonException("Purchase status validation timeout"))
            emitter.a.b()
        }
    }
}
