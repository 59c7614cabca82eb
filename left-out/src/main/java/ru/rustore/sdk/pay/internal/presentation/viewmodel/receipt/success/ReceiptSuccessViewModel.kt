/*
 * Backs the screen shown after a receipt is sent. On construction it takes the router, product
 * holder and analytics from the DI container and seeds the state with the e-mail value. It then
 * sends one analytics event and schedules the bottom sheet to close after a delay.
 * SheetDismissHandler reads router back from this model, so router is assigned before the
 * subscription is started. onCleared disposes that pending subscription.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success

import androidx.lifecycle.ViewModel
import police.speed.gps.antiradar.delay
import ru.rustore.sdk.pay.internal.di.PayDi
import ru.rustore.sdk.pay.internal.presentation.analytics.toAnalyticsEvent
import ru.rustore.sdk.pay.internal.presentation.analytics.sandboxValue
import ru.rustore.sdk.pay.internal.presentation.navigation.router.Router
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.reactive.core.NoOpErrorHandler
import ru.rustore.sdk.reactive.core.ReactiveSchedulers
import ru.rustore.sdk.reactive.single.ReactiveDisposable
import ru.rustore.sdk.reactive.single.SingleFromSource
import ru.rustore.sdk.reactive.subject.StateSubject

internal class ReceiptSuccessViewModel(emailValue: String): ViewModel() {

    internal val router: Router
    internal val tracer: ru.ok.tracer.lite.a<SuccessReceiptSendingState>
    internal val subscription: ReactiveDisposable?

    init {
        // Throws RuStorePayClientNotCreated when PayDi.container is null, so this model cannot be
        // built before the client is set up.
        val diContainer = PayDi.container
            ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
                "To get an instance of the RuStorePayClient, you must first initialize it"
            )
        val productHolder = diContainer.productHolder.value
        router = diContainer.router.value
        val analytics = diContainer.analytics.value
        tracer = ru.ok.tracer.lite.a(StateSubject(SuccessReceiptSendingState(emailValue)))

        // The purchase may be null. In that case the type, invoice and purchase IDs are all null,
        // and their keys are left out of the params.
        val purchase = productHolder.repository.storage.purchase
        val analyticsType = purchase?.productType?.toAnalyticsEvent()
        val invoiceId = purchase?.invoiceId
        val purchaseId = purchase?.purchaseId

        // Common sdk parameters first, then the purchase-specific ones
        val params = buildMap<String, String> {
            putAll(
                buildMap<String, String> {
                    val sdkInfo = analytics.sdkInfoProvider.getSdkInfo()
                    putAll(
                        mapOf(
                            "sdkName" to "ru.rustore.sdk:pay",
                            "sdkType" to sdkInfo.sdkType,
                            "sdkVersion" to "10.1.0"
                        )
                    )
                    put("payment_operation_id", analytics.operationIdProvider.getOperationId())
                    put("payment_sheet_type", "1")
                    put("sandbox", sandboxValue(analytics.sandboxProvider.isSandbox()))
                    // Holds the inverse of the install check, so the value is "true" when RuStore
                    // is not installed.
                    put("without_rustore", (!analytics.ruStoreInstallChecker.isRuStoreInstalled()).toString())
                    put("package_name", analytics.context.packageName)
                    // The appVersion key is added only when the provider returns a non-null
                    // version.
                    analytics.appVersionProvider.getAppVersion()?.let { put("appVersion", it) }
                }
            )
            analyticsType?.let { put("rustore_payment", it.analyticsValue) }
            invoiceId?.value?.let { put("invoiceId", it) }
            purchaseId?.value?.let { put("purchaseId", it) }
        }
        analytics.eventSender.send("PaySheetGetReceiptSended", params)

        // Runs the no-op UnitAction on the io scheduler and waits 3000L. It then delivers the
        // result on main, where SheetDismissHandler closes the sheet. NoOpErrorHandler drops any
        // error.
        subscription = SingleFromSource(UnitAction).delay(3000L).observeOn(
         ReactiveSchedulers.main()).subscribeOn(ReactiveSchedulers.io()).subscribe(
         NoOpErrorHandler, SheetDismissHandler(this))
    }

    override fun onCleared() {
        // Disposing stops the delayed dismissal if the model is cleared before the delay ends.
        subscription?.dispose()
        super.onCleared()
    }
}
