/*
 * Completes a pending UserProfile request with the received profile, then unbinds the bound
 * service in the same way as ProfileErrorCallback.
 */
package ru.rustore.sdk.user.profile

import android.content.Context
import android.content.ServiceConnection
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.core.util.ContextUtils
import ru.rustore.sdk.metrics.internal.MetricsValueHolder
import ru.rustore.sdk.reactive.single.SingleEmitter
import ru.rustore.sdk.user.profile.model.UserProfile

internal class ProfileSuccessCallback(
    private val emitter: SingleEmitter<UserProfile>,
    private val holder: MetricsValueHolder,
    private val connection: Ref.ObjectRef<ServiceConnection?>
) : (UserProfile) -> Unit {
    override fun invoke(userProfile: UserProfile) {
        emitter.onSuccess(userProfile)
        // holder.value must be a Context, otherwise the cast throws after the emitter has already
        // been completed.
        ContextUtils.unbindService(holder.value as Context, connection.element)
    }
}
