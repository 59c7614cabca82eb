/*
 * Fails a pending UserProfile request with the error, then unbinds the service connection using
 * the Context held in the metrics holder.
 */
package ru.rustore.sdk.user.profile

import android.content.Context
import android.content.ServiceConnection
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.util.ContextUtils
import ru.rustore.sdk.metrics.internal.MetricsValueHolder
import ru.rustore.sdk.reactive.single.SingleEmitter
import ru.rustore.sdk.user.profile.model.UserProfile

internal class ProfileErrorCallback(
    private val emitter: SingleEmitter<UserProfile>,
    private val holder: MetricsValueHolder,
    private val connection: Ref.ObjectRef<ServiceConnection?>
) : (RuStoreException) -> Unit {
    override fun invoke(error: RuStoreException) {
        emitter.onFailure(error)
        // connection is a shared Ref, so the connection unbound is the one stored when the error
        // arrives, not when the callback was created.
        ContextUtils.unbindService(holder.value as Context, connection.element)
    }
}
