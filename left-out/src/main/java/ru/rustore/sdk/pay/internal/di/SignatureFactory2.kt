/*
 * Each invocation returns a newly constructed SignatureAlgorithm with no arguments.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.network.signature.SignatureAlgorithm

object SignatureFactory2 : () -> Any {

    override fun invoke(): Any {
        return SignatureAlgorithm()
    }
}
