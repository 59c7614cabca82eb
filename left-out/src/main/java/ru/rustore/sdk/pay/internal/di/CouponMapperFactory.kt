/*
 * Hands back a new CouponStatusMapper on every call, built without any dependencies.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponStatusMapper

object CouponMapperFactory : () -> Any {

    override fun invoke(): Any {
        return CouponStatusMapper()
    }
}
