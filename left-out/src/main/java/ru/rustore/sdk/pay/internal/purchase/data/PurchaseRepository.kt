/*
 * Pairs a PurchaseRemoteDataSource with the shared PurchaseMappers bundle.
 */
package ru.rustore.sdk.pay.internal.purchase.data

internal class PurchaseRepository(
    val dataSource: PurchaseRemoteDataSource,
    val mapper: PurchaseMappers
)
