/*
 * Serves as one function object with two jobs chosen by variant. Variant 0 reruns a request on a
 * NetworkConnection with the session passed in. Any other variant binds a profile service for a
 * reactive emitter: it takes the Context from the metrics holder, checks that either store package
 * is installed, finds the service component for an intent action, and gives one shared connection
 * reference to both callbacks before binding. Failures found on this path go to emitter.onError
 * instead of being thrown.
 */
package ru.rustore.sdk.pay.internal.network.connection

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.exception.RuStoreOutdatedException
import ru.rustore.sdk.core.util.getFirstComponent
import ru.rustore.sdk.core.util.isPackageInstalled
import ru.rustore.sdk.core.util.unbind
import ru.rustore.sdk.metrics.internal.MetricsValueHolder
import ru.rustore.sdk.pay.internal.network.session.Session
import ru.rustore.sdk.reactive.single.ReactiveEmitter
import ru.rustore.sdk.user.profile.ProfileErrorCallback
import ru.rustore.sdk.user.profile.ProfileServiceConnection
import ru.rustore.sdk.user.profile.ProfileSuccessCallback

internal class ProfileBindingEmitter(
    private val variant: Int,
    private val first: Any?,
    private val second: Any?
) : (Any?) -> Any? {

    // Variant 0 repeats the request with a new session, any other binds the user profile service
    override fun invoke(argument: Any?): Any? = when (variant) {
        // The casts expect this instance to have been built with a NetworkConnection and a
        // NetworkCallback; any other pairing throws ClassCastException.
        0 -> (first as NetworkConnection).executeRequest(second as NetworkCallback, argument as Session)
        else -> {
            val emitter = argument as ReactiveEmitter<*>
            val holder = first as MetricsValueHolder<*>
            val context = holder.value as Context
            // Either package passes this check; when neither is installed, the emitter receives
            // RuStoreNotInstalledException.
            if (context.isPackageInstalled("ru.vk.store.qa") || context.isPackageInstalled("ru.vk.store")) {
                val intent = Intent("ru.vk.store.provider.user.RemoteUserProfileProvider")
                val component = context.packageManager.queryIntentServices(intent, 0)
                    .getFirstComponent()
                // A null component means no matching service was found, and that is reported as
                // RuStoreOutdatedException.
                if (component != null) {
                    intent.component = component
                    // The reference starts empty so both callbacks can hold it before the
                    // ServiceConnection exists; the element is assigned only after both callbacks
                    // are built.
                    val connection = Ref.ObjectRef<ServiceConnection>()

                    val successCallback = ProfileSuccessCallback(emitter, holder, connection)

                    val errorCallback = ProfileErrorCallback(emitter, holder, connection)

                    connection.element = ProfileServiceConnection(
                        second as String,
                        successCallback,
                        errorCallback
                    )

                    // If bindService throws, the connection is unbound and the same exception is
                    // passed to the emitter.
                    runCatching {
                        context.bindService(
                            intent,
                            connection.element,
                            Context.BIND_AUTO_CREATE
                        )
                    }.exceptionOrNull()?.run {
                        context.unbind(connection.element)
                        emitter.onError(this)
                    }
                } else {
                    emitter.onError(RuStoreOutdatedException())
                }
            } else {
                emitter.onError(RuStoreNotInstalledException())
            }
            // Returns Unit because the outcome reaches the caller through the emitter.
            Unit
        }
    }
}
