/*
 * On failure, casts emitterHolder.h to a ReactiveEmitter, reports the error there, and then
 * unbinds the service connection kept in the shared reference.
 */
package ru.rustore.sdk.pay.internal.network.session.authorized

import android.content.Context
import android.content.ServiceConnection
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.core.util.ContextUtils
import ru.rustore.sdk.reactive.single.ReactiveEmitter

internal class ErrorUnbinder(
    val emitterHolder: kotlinx.coroutines.sync.h,
    val context: Context,
    val serviceConnection: Ref.ObjectRef<ServiceConnection?>,
) : (Throwable) -> Unit {

    override fun invoke(
        error: Throwable,
    ) {

        (emitterHolder.h as ReactiveEmitter<*>).onError(error)

        // The connection is read from the reference when invoke runs, so it is whatever was
        // assigned there after this object was built.
        ContextUtils.unbindService(context, serviceConnection.element)
    }
}
