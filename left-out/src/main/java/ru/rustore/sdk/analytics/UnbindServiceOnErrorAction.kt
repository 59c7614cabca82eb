/*
 * Error callback that unbinds the referenced service connection and does not use the error it
 * receives.
 */
package ru.rustore.sdk.analytics

import android.content.Context
import android.content.ServiceConnection
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.util.ContextUtils

internal class UnbindServiceOnErrorAction(
    private val context: Context,
    private val connectionRef: Ref.ObjectRef<ServiceConnection>
) : (RuStoreException) -> Unit {

    override fun invoke(error: RuStoreException) {
        // The unbind is the same as in UnbindServiceAction; the connection is read from the
        // reference only when the error arrives.
        ContextUtils.unbind(context, connectionRef.element)
    }
}
