package ru.rustore.sdk.pay.internal.presentation.model

import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponSegment

/**
 * UI coupon model
 **/
internal data class CouponUiModel(
    val id: String,
    val nominal: String,
    val description: String,
    val timeInterval: String?,
    val segment: CouponSegment,
    val selected: Boolean,
) {
    // The id is printed in its CouponId form
    override fun toString(): String =
        "CouponUiModel(id=CouponId(value=$id), nominal=$nominal, description=$description, " +
            "timeInterval=$timeInterval, segment=$segment, selected=$selected)"
}
