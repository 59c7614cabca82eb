/*
 * Callback that unbinds the service connection held in a shared reference.
 */
package ru.rustore.sdk.analytics

import android.content.Context
import android.content.ServiceConnection
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.core.util.ContextUtils

internal class UnbindServiceAction(
    private val context: Context,
    private val connectionRef: Ref.ObjectRef<ServiceConnection>
) : () -> Unit {

    override fun invoke() {
        // The reference is read at call time, so a connection stored after this action was created
        // is still unbound.
        ContextUtils.unbind(context, connectionRef.element)
    }
}
