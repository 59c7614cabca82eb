/*
 * Holds an HttpClient and a PurchaseListDtoDeserializer as public properties and declares no
 * methods.
 */
package ru.rustore.sdk.pay.internal.purchase.data

internal class PurchaseRemoteDataSource(
    val httpClient: HttpClient,
    purchaseDtoDeserializer: PurchaseDtoDeserializer,
    val purchaseListDtoDeserializer: PurchaseListDtoDeserializer,
)
