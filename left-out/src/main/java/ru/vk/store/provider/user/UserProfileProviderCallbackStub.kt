/*
 * Turns Binder transactions from another process into calls on a user profile request's success or
 * error callback. onTransact first checks the interface token on call codes and answers interface
 * queries with DESCRIPTOR. It then sends the first call code to the success path and the next one
 * to the failure path. Any other code goes to Binder's own handling. A concrete subclass must also
 * implement UserProfileRequest.Callback, because both paths cast this to it and a cast that fails
 * throws ClassCastException.
 */
package ru.vk.store.provider.user

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.exception.RuStoreUserUnauthorizedException
import ru.rustore.sdk.user.profile.UserProfileRequest
import ru.rustore.sdk.user.profile.model.UserProfile

 abstract class UserProfileProviderCallbackStub : Binder(), IInterface {
    /**
     * Returning the stub itself lets it be handed over as the binder that the remote side calls
     * back into.
     */
    final override fun asBinder(): IBinder = this

    @Throws(RemoteException::class)
    final override fun onTransact(
        code: Int,
        data: Parcel,
        reply: Parcel?,
        flags: Int
    ): Boolean {
        // Only codes in the user call range carry an interface token, and enforceInterface throws
        // SecurityException when the token differs from DESCRIPTOR.
        if (code in IBinder.FIRST_CALL_TRANSACTION..IBinder.LAST_CALL_TRANSACTION)
            data.enforceInterface(
                DESCRIPTOR
            )

        // INTERFACE_TRANSACTION falls outside the call range, so it skips the token check and only
        // replies with the descriptor.
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply?.writeString(DESCRIPTOR)
            return true
        }

        return when (code) {
            TRANSACTION_onSuccess -> {
                // The user data bundle is consumed but not used to build the profile
                if (data.readInt() != 0) {
                    // A nonzero int flag means a Bundle follows in the parcel, while zero means no
                    // Bundle data was written.
                    Bundle.CREATOR.createFromParcel(data)
                }
                (this as UserProfileRequest.Callback).request.onSuccess.invoke(UserProfile())
                // The safe call skips writing the status when no reply parcel is given.
                reply?.writeNoException()
                true
            }

            TRANSACTION_onFailure -> {
                // The failure parcel is laid out as an int code followed by a string message, and
                // they must be read in that order.
                val errorCode = data.readInt()
                val message = data.readString()
                // 1001 means the user is not authorized
                (this as UserProfileRequest.Callback).request.onError.invoke(
                    if (errorCode == 1001) {
                        RuStoreUserUnauthorizedException()
                    } else {
                        // For example, code 1002 with a null message yields a RuStoreException
                        // with an empty message and a second argument of 0.
                        RuStoreException(message ?: "", 0)
                    }
                )
                reply?.writeNoException()
                true
            }

            else -> {
                // Binder's default handles its standard system codes and returns false for unknown
                // ones.
                super.onTransact(code, data, reply, flags)
            }
        }
    }

    companion object {
        const val DESCRIPTOR = "ru.vk.store.provider.user.UserProfileProviderCallback"
        /**
         * These values must match the order the caller uses: success is FIRST_CALL_TRANSACTION (1)
         * and failure is 2.
         */
        private val TRANSACTION_onSuccess: Int = IBinder.FIRST_CALL_TRANSACTION
        private val TRANSACTION_onFailure: Int = IBinder.FIRST_CALL_TRANSACTION+1
    }
}
