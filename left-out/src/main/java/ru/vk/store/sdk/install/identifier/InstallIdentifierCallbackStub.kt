/*
 * Turns Binder transactions from another process into calls on an install identifier request's
 * success or error callback. onTransact checks the interface token on call codes and answers
 * interface queries with DESCRIPTOR. It then routes the first call code to the success path and
 * the next one to the failure path. Other codes go to Binder's default handling. A subclass must
 * implement InstallIdentifierRequest.Callback, since both paths cast this to that type.
 */
package ru.vk.store.sdk.install.identifier

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import ru.rustore.sdk.core.exception.RuStoreApplicationBannedException
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.exception.RuStoreUserBannedException
import ru.rustore.sdk.core.exception.RuStoreUserUnauthorizedException
import ru.rustore.sdk.install.identifier.internal.data.InstallIdentifierRequest

abstract class InstallIdentifierCallbackStub : Binder(), IInterface {

    final override fun asBinder(): IBinder = this

    @Throws(RemoteException::class)
    final override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // A token that differs from DESCRIPTOR makes enforceInterface throw SecurityException
        // before any data is read.
        if ((code in IBinder.FIRST_CALL_TRANSACTION..IBinder.LAST_CALL_TRANSACTION))
            data.enforceInterface(DESCRIPTOR)
        // Interface queries are answered with the descriptor alone and never reach the callback.
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply?.writeString(DESCRIPTOR)
            return true
        }
        return when (code) {
            TRANSACTION_onSuccess -> {
                // The identifier is required: a null string makes the !! throw
                // NullPointerException, so onSuccess is not invoked.
                val identifier = data.readString()
                (this as InstallIdentifierRequest.Callback).request.onSuccess.invoke(identifier!!)
                // When no reply parcel is given, no status is written.
                reply?.writeNoException()
                true
            }

            TRANSACTION_onFailure -> {
                // The failure parcel carries only an int code and no message string.
                val errorCode = data.readInt()
                // Known error codes map to dedicated exceptions
                (this as InstallIdentifierRequest.Callback).request.onError.invoke(
                    when (errorCode) {
                        1001 -> RuStoreUserUnauthorizedException()
                        1004 -> RuStoreUserBannedException()
                        // Any other code, for example 42, yields a plain RuStoreException built by
                        // a call that takes the code and the text "Error code is ".
                        1005 -> RuStoreApplicationBannedException()
                        else -> RuStoreException(android.support.v4.media.b.c(errorCode, "Error code is "))
                    }
                )
                reply?.writeNoException()
                true
            }

            else -> super.onTransact(code, data, reply, flags)
        }
    }

    companion object {
        const val DESCRIPTOR = "ru.vk.store.sdk.install.identifier.InstallIdentifierCallback"
        /**
         * Success is FIRST_CALL_TRANSACTION (1) and failure is 2, and the sender must use the same
         * numbering.
         */
        private val TRANSACTION_onSuccess: Int = IBinder.FIRST_CALL_TRANSACTION
        private val TRANSACTION_onFailure: Int = IBinder.FIRST_CALL_TRANSACTION+1
    }
}
