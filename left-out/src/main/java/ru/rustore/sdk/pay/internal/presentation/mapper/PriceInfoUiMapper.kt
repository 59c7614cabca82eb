/*
 * Builds the PriceInfo shown for a payment from the applied coupon in the payment extras. If that
 * coupon is a CouponDiscount, the prices come from the coupon and are formatted with
 * PriceUiMapper. Otherwise the already formatted amount label is used for both prices.
 * detailsVisible is false in both branches.
 */
package ru.rustore.sdk.pay.internal.presentation.mapper

import java.math.BigDecimal
import ru.rustore.sdk.pay.internal.coupon.domain.model.AppliedCoupon
import ru.rustore.sdk.pay.internal.payment.extras.domain.PaymentExtras
import ru.rustore.sdk.pay.internal.presentation.model.PriceInfo
import ru.rustore.sdk.pay.model.AmountLabel

/**
 * Mapper for extracting price information from payment extras.
 **/
internal class PriceInfoUiMapper(
    val amountLabelUiMapper: AmountLabelUiMapper,
    val priceUiMapper: PriceUiMapper,
    val discountUiMapper: DiscountUiMapper,
) {
    fun toPriceInfo(
        paymentExtras: PaymentExtras,
        amountLabel: AmountLabel,
    ): PriceInfo {
        val appliedCoupon = paymentExtras.appliedCoupon

        // Only a CouponDiscount supplies an original price, a discount and a total.
        return if (appliedCoupon is AppliedCoupon.CouponDiscount) {
            // The discount is formatted like formatPrice, but inline and with a leading minus: a
            // discount of 5000 becomes "-50 ₽".
            PriceInfo(
                originalPrice = priceUiMapper.formatPrice(appliedCoupon.originalPrice),
                discount = "-" + BigDecimal(appliedCoupon.discount)
                    .movePointLeft(2)
                    .toString()
                    .replace('.', ',')
                    .replace(",00", "") + " ₽",
                totalPrice = priceUiMapper.formatPrice(appliedCoupon.totalPrice),
                detailsVisible = false,
            )
        } else {
            // The label is already formatted, so only ",00" is stripped: "500,00" becomes "500".
            val formattedAmount = amountLabel.value.replace(",00", "")
            PriceInfo(
                originalPrice = formattedAmount,
                discount = null,
                totalPrice = formattedAmount,
                detailsVisible = false,
            )
        }
    }
}
