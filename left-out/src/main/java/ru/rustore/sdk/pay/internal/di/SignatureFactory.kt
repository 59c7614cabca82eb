/*
 * Builds a SignatureVerifier from the public key interactor and parser when caseIndex is 0, and a
 * CardApi over the card data source for any other index.
 */
package ru.rustore.sdk.pay.internal.di

internal class SignatureFactory(
    private val source: PayDependencies,
    private val caseIndex: Int
) : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any {
        return if (caseIndex == 0) {
            ru.rustore.sdk.pay.internal.network.signature.SignatureVerifier(
                source.publicKeyInteractor.value as ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyInteractor,
                source.publicKeyParser.value as ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyParser
            )
        } else {
            // PaymentFactory's card branches cast the cardApi binding to this CardApi type.
            ru.rustore.sdk.pay.internal.payment.method.card.data.CardApi(
                source.cardDataSource.value as ru.rustore.sdk.pay.internal.payment.method.card.data.CardDataSource
            )
        }
    }
}
