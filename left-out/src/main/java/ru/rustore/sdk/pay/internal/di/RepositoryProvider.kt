/*
 * Builds by kind either a CouponDataSource (0), which combines the coupon API, deserializer and
 * mapper, or otherwise a PublicKeyInteractor over the public key repository.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponDataSource
import ru.rustore.sdk.pay.internal.coupon.data.deserializer.CouponDeserializer
import ru.rustore.sdk.pay.internal.coupon.data.deserializer.CouponMapper
import ru.rustore.sdk.pay.internal.coupon.data.network.CouponApi
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyRepository
import ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyInteractor

internal class RepositoryProvider(
    private val container: PayDependencies,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        // Three container entries are read and cast here. Any entry holding another type makes
        // invoke throw ClassCastException before the data source is created.
        0 -> CouponDataSource(
            container.couponApi.value as CouponApi,
            container.couponDeserializer.value as CouponDeserializer,
            container.couponMapper.value as CouponMapper
        )
        else -> PublicKeyInteractor(
            container.publicKeyRepository.value as PublicKeyRepository
        )
    }
}
