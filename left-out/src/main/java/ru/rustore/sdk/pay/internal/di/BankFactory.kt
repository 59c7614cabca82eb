/*
 * Builds bank, receipt or sandbox data objects by caseIndex: 0 gives a BankInfoProvider over the
 * bank repository, 1 a ReceiptRepository, and any other index a SandboxRepository over the session
 * manager.
 */
package ru.rustore.sdk.pay.internal.di

internal class BankFactory(
    private val source: PayDependencies,
    private val caseIndex: Int
) : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> {
                ru.rustore.sdk.pay.internal.bank.data.BankInfoProvider(
                    source.bankRepository.value as ru.rustore.sdk.pay.internal.bank.data.BankRepository,
                    kotlinx.serialization.json.internal.p0()
                )
            }

            1 -> {
                // ReceiptApi is created inline around the receipt data source rather than read
                // from source, so each call yields a separate ReceiptApi.
                ru.rustore.sdk.pay.internal.receipt.data.ReceiptRepository(
                    ru.rustore.sdk.pay.internal.receipt.data.ReceiptApi(
                        source.receiptDataSource.value as ru.rustore.sdk.pay.internal.receipt.data.ReceiptDataSource
                    )
                )
            }

            else -> {
                // Only this branch needs source to be a PayDiContainer; a PayDependencies that is
                // not one throws ClassCastException here.
                ru.rustore.sdk.pay.internal.sandbox.data.SandboxRepository(
                    (source as PayDiContainer).sessionManager.value as ru.rustore.sdk.pay.internal.network.session.SessionManager
                )
            }
        }
    }
}
