/*
 * Delivers the payment info string to the wrapped emitter's success path and then unbinds the
 * service connection kept in the shared reference.
 */
package ru.rustore.sdk.pay.internal.network.session.authorized

import android.content.Context
import android.content.ServiceConnection
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.core.util.ContextUtils

internal class PaymentInfoUnbinder(
    val paymentInfoCallback: PaymentInfoEmitter,
    val context: Context,
    val serviceConnection: Ref.ObjectRef<ServiceConnection?>,
) : (String) -> Unit {

    override fun invoke(paymentInfo: String) {
        paymentInfoCallback.emitter.onSuccess(paymentInfo)
        // Unbinding runs after onSuccess, so the result is emitted before the connection is
        // released.
        ContextUtils.unbindService(context, serviceConnection.element)
    }
}
