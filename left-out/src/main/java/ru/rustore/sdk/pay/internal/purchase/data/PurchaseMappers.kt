/*
 * Groups the type, purchase-status and date-time mappers with a logger in one holder of read-only
 * properties. PurchaseRepository can then receive all seven as a single constructor argument.
 * Status mapping is split three ways: one mapper each for product, application and subscription
 * purchases.
 */
package ru.rustore.sdk.pay.internal.purchase.data

import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.product.data.ProductTypeMapper
import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseStatusMapper
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseStatusMapper
import ru.rustore.sdk.pay.internal.purchase.subscription.data.SubscriptionPurchaseStatusMapper
import ru.rustore.sdk.pay.internal.purchase.type.data.PurchaseTypeMapper
import ru.rustore.sdk.pay.internal.time.data.DateTimeMapper

internal class PurchaseMappers(
    val productTypeMapper: ProductTypeMapper,
    val purchaseTypeMapper: PurchaseTypeMapper,
    val productPurchaseStatusMapper: ProductPurchaseStatusMapper,
    val applicationPurchaseStatusMapper: ApplicationPurchaseStatusMapper,
    val subscriptionPurchaseStatusMapper: SubscriptionPurchaseStatusMapper,
    val dateTimeMapper: DateTimeMapper,
    val logger: Logger
)
