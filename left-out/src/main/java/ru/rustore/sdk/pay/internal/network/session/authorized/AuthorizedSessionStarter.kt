/*
 * Starts an authorized session for a reactive emitter by calling n.a with the app's own package
 * name, the enabled flag and two objects built on the emitter. Anything thrown by that call goes
 * to the emitter as an error instead of escaping invoke.
 */
package ru.rustore.sdk.pay.internal.network.session.authorized

import android.content.Context
import kotlinx.serialization.n
import ru.rustore.sdk.pay.model.PackageName
import ru.rustore.sdk.reactive.single.ReactiveEmitter

class AuthorizedSessionStarter(
    connector: n,
    val context: Context,
    val enabled: Boolean,
) : (ReactiveEmitter<String>) -> Unit {

    override fun invoke(
        emitter: ReactiveEmitter<String>,
    ) {
        try {
            // The PaymentInfoEmitter passes any delivered string to the emitter's onSuccess.
            n.a(
                context,
                PackageName(context.packageName),
                enabled,
                PaymentInfoEmitter(emitter),
                kotlinx.coroutines.sync.h(emitter, 1),
            )
        } catch (e: Throwable) {
            emitter.onError(e)
        }
    }
}
