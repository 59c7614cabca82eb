/*
 * Handles the start of a purchase with a new card. It reports an analytics event, runs the
 * purchase, clears the stored payment type and opens the redirect URL in a web view. It is called
 * as a function taking PurchaseWithNewCard and reads all of its dependencies from the wrapped view
 * model. Product type, invoice and purchase ids are fixed at construction.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation

import com.welsavel.ignite.authenticator.parsers.b
import ru.rustore.sdk.pay.internal.payment.domain.PurchaseWithNewCard
import ru.rustore.sdk.pay.internal.payment.type.domain.PaymentType
import ru.rustore.sdk.pay.internal.presentation.analytics.toAnalyticsProduct
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType

internal class PurchaseWithNewCardAction(
    private val viewModel: PurchaseCreationViewModel,
    private val productType: ProductType,
    private val invoiceId: InvoiceId,
    private val purchaseId: PurchaseId,
) : Function1<PurchaseWithNewCard, Unit> {

    override fun invoke(purchaseWithNewCard: PurchaseWithNewCard): Unit = viewModel.run {
        with(dependencies) {
            val analytics = analyticsEventFactory.value
            val analyticsProduct = toAnalyticsProduct(productType)
            val purchaseType = purchaseWithNewCard.purchaseType
            // Common parameters are added first, so keys put after them replace any of the same
            // name.
            val params = buildMap {
                putAll(analytics.commonParamsProvider.getParams())
                b.c(this, analyticsProduct.value, invoiceId)
                put("purchaseId", purchaseId.value)
                // Purchase type is reported as a numeric code
                put(
                    "purchase_type_result",
                    when (purchaseType) {
                        // This when covers every PurchaseType value with no else, so adding a
                        // value stops compilation here.
                        PurchaseType.ONE_STEP -> "1"
                        PurchaseType.TWO_STEP -> "2"
                        PurchaseType.UNDEFINED -> "0"
                    }
                )
            }
            analytics.eventTracker.track("paySheet.purchaseProduct.result", params)

            // The event is tracked before the purchase runs, and the payment type is reset before
            // the web view opens.
            purchaseProductUseCase.value.execute(purchaseType = purchaseType)
            setPaymentTypeUseCase.value.setPaymentType(PaymentType.Empty)
            router.value.navigator.openWebView(purchaseWithNewCard.redirectUrl)
        }
    }
}
