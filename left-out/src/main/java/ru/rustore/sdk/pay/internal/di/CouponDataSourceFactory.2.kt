/*
 * Creates a new CouponLocalDataSource each time it is invoked, taking no arguments.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponLocalDataSource

object CouponDataSourceFactory : () -> Any {

    override fun invoke(): Any {
        return CouponLocalDataSource()
    }
}
