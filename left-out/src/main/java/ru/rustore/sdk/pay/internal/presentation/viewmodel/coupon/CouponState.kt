/*
 * Lists the coupon screen states: loading, empty, coupons for a purchase, or a connection error
 * that also keeps the couponId involved.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon

import ru.rustore.sdk.pay.internal.presentation.model.CouponUiModel
import ru.rustore.sdk.pay.model.PurchaseId

internal sealed interface CouponState {
    data class ConnectionError(
        val couponId: String,
        val purchaseId: PurchaseId,
        val coupons: List<CouponUiModel>
    ) : CouponState {
        /**
         * The text wraps couponId as CouponId(value=...), though the field is a plain String.
         */
        override fun toString(): String =
            "ConnectionError(couponId=CouponId(value=$couponId), purchaseId=$purchaseId, coupons=$coupons)"
    }

    object Loading : CouponState

    data class Content(
        val coupons: List<CouponUiModel>,
        val purchaseId: PurchaseId
    ) : CouponState

    object Empty : CouponState
}
