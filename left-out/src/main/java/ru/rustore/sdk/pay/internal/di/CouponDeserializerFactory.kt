/*
 * Returns a new CouponDeserializer on each call, with no dependencies and no state.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.coupon.data.deserializer.CouponDeserializer

object CouponDeserializerFactory : () -> Any {
    override fun invoke(): Any =
        CouponDeserializer()
}
