/*
 * Handles a failed coupon request for a CouponViewModel, which calls it as a (Throwable) -> Unit.
 * It first logs an error event if analytics parameters exist, then emits a new state and effect
 * through the view model's subjects. Unknown-host, connect and socket-timeout errors give a
 * ConnectionError state that also keeps couponId. Any other error falls back to Content with the
 * coupons already held.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import ru.rustore.sdk.pay.internal.presentation.analytics.PaymentTypeAnalytics
import ru.rustore.sdk.pay.internal.presentation.model.CouponUiModel
import ru.rustore.sdk.pay.model.PurchaseId

internal class CouponErrorHandler(
    internal val viewModel: CouponViewModel,
    private val couponId: String,
    private val purchaseId: PurchaseId,
    private val coupons: List<CouponUiModel>
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        // Analytics are sent only when analyticsParams is non-null; either way, the state handling
        // below still runs.
        viewModel.analyticsParams?.let { analyticsParams ->

            val analytics: PaymentTypeAnalytics =
                viewModel.dependencies.analyticsLazy.value

            val message = throwable.message
            val params = buildMap {
                putAll(analytics.paramsProvider.getParams())
                put("rustore_payment", analyticsParams.paymentType.analyticsName)
                put("invoiceId", analyticsParams.invoiceId.value)
                // A null message is sent as an empty string, so the key is always present.
                put("error_message", message ?: "")
            }
            analytics.sender.send("paySheetCouponSheet.error", params)
        }

        val isError = throwable is UnknownHostException
                || throwable is ConnectException
                || throwable is SocketTimeoutException

        val effectSubject = viewModel.effectSubject
        val stateSubject = viewModel.stateSubject

        if (isError) {
            stateSubject.onNext(
                CouponState.ConnectionError(
                    couponId = couponId,
                    purchaseId = purchaseId,
                    coupons = coupons
                )
            )
            effectSubject.onNext(CouponEffect.Failed)

        } else {
            // For any other error, the existing coupons are still shown as Content, and the effect
            // is Loaded rather than Failed.
            stateSubject.onNext(CouponState.Content(coupons = coupons, purchaseId = purchaseId))
            effectSubject.onNext(CouponEffect.Loaded)
        }
    }
}
