/*
 * Chooses by caseIndex: 0 builds a PublicKeyRemoteDataSource from the connection provider and
 * public key host provider, 1 a PurchaseInteractor over the purchase controller, and any other
 * index runs a lookup on a tracer object whose failure yields null, which is why the result type
 * is Any?.
 */
package ru.rustore.sdk.pay.internal.di

import android.util.Log

internal class PublicKeyFactory(
    private val source: Any,
    private val caseIndex: Int
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            // The connectionConfig binding is cast to HttpConnectionProvider, so it must hold the
            // provider that ConnectionFactory builds for index 1.
            0 -> ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyRemoteDataSource(
                (source as PayDependencies).connectionConfig.value as ru.rustore.sdk.pay.internal.network.connection.HttpConnectionProvider,
                (source as PayDependencies).publicKeyHostProvider.value as ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyHostProvider
            )

            1 -> ru.rustore.sdk.pay.PurchaseInteractor(
                (source as PayDependencies).internalDependencies.value as ru.rustore.sdk.pay.internal.PurchaseController
            )

            else -> run {
                val tracer = source as ru.ok.tracer.lite.c
                // Any Exception from the lookup is caught rather than rethrown; the message under
                // the Tracer tag appends the tracer's a value.
                try {
                    ru.ok.tracer.base.manifest.a.a(
                        tracer.a
                    )
                } catch (e: Exception) {
                    Log.e(
                        "Tracer",
                        "".plus("Could not find manifest for library ")
                            .plus(tracer.a)
                    )
                    // Null is the failure result here, so callers of this index must handle a
                    // missing value.
                    null
                }
            }
        }
    }
}
