/*
 * Creates a new CouponCache on each call, with no dependencies needed.
 */
package ru.rustore.sdk.pay.internal.di

internal object CouponDatasourceFactory : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any {
        return ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponCache()
    }
}
