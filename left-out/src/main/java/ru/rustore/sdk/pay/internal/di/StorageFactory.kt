/*
 * Builds, by caseIndex, a SetActivePurchaseUseCase over the active purchase store, an
 * AnalyticsParamsProvider, or a PurchaseProductDataSource, each from PayDependencies. Any other
 * index treats source as a MetricsDatabase, turns on write-ahead logging on its writable database
 * and returns that SQLiteDatabase, so callers of that index get a database handle rather than a
 * domain object.
 */
package ru.rustore.sdk.pay.internal.di

import android.database.sqlite.SQLiteDatabase

internal class StorageFactory(
    private val source: Any,
    private val caseIndex: Int
) : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> ru.rustore.sdk.pay.internal.purchase.active.domain.SetActivePurchaseUseCase(
                (source as PayDependencies).activePurchaseStore.value as ru.rustore.sdk.pay.internal.purchase.active.data.ActivePurchaseStore
            )

            1 -> {
                val dependencies = source as PayDependencies
                // Besides six cast dependency values, the provider receives dependencies.context
                // directly, with no cast.
                ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsParamsProvider(
                    dependencies.getSandboxModeUseCase.value as ru.rustore.sdk.pay.internal.sandbox.domain.GetSandboxModeUseCase,
                    dependencies.appVersionNameRepository.value as ru.rustore.sdk.pay.internal.appversion.data.AppVersionNameRepository,
                    dependencies.sdkInfoRepository.value as ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoRepository,
                    dependencies.paymentOperationIdRepository.value as ru.rustore.sdk.pay.internal.payment.operationid.data.PaymentOperationIdRepository,
                    dependencies.analyticsSender.value as ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSender,
                    dependencies.userRepository.value as ru.rustore.sdk.pay.internal.user.data.UserRepository,
                    dependencies.context
                )
            }

            2 -> {
                val dependencies = source as PayDependencies
                val productTypeMapper = dependencies.productTypeMapper.value as ru.rustore.sdk.pay.internal.product.data.ProductTypeMapper
                val purchaseTypeMapper = dependencies.purchaseTypeMapper.value as ru.rustore.sdk.pay.internal.purchase.type.data.PurchaseTypeMapper
                val productDetailsRepository = dependencies.productDetailsRepository.value as ru.rustore.sdk.pay.internal.purchase.product.data.ProductDetailsRepository
                val subscriptionRepository = dependencies.subscriptionRepository.value as ru.rustore.sdk.pay.internal.purchase.subscription.data.SubscriptionRepository
                // The mappers sit at the ends, productTypeMapper first and purchaseTypeMapper
                // last, with the two repositories between, unlike the order they were read.
                ru.rustore.sdk.pay.internal.purchase.product.data.PurchaseProductDataSource(
                    productTypeMapper,
                    productDetailsRepository,
                    subscriptionRepository,
                    purchaseTypeMapper
                )
            }

            else -> {
                // Obtained through the helper's writableDatabase, so the database is opened for
                // writing before the logging mode is changed.
                val writableDatabase: SQLiteDatabase = (source as ru.rustore.sdk.metrics.internal.MetricsDatabase).dbHelper.writableDatabase
                // The boolean result is ignored, so a database that cannot switch to write-ahead
                // logging is still returned as is; with that mode on, readers can proceed while a
                // write is in progress.
                writableDatabase.enableWriteAheadLogging()
                writableDatabase
            }
        }
    }
}
