/*
 * Builds by kind either a PublicKeyRepository (0) or, for any other kind, a PaymentExtrasUseCase.
 * The repository combines a network data source, a cache and a DTO mapper. The use case joins
 * payment extras, stored coupons, payment methods with their mapper, and bank data.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.bank.data.BankRepository
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponLocalSource
import ru.rustore.sdk.pay.internal.network.publickey.data.NetworkPublicKeyDataSource
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyCache
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyDtoMapper
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyRepository
import ru.rustore.sdk.pay.internal.payment.extras.domain.PaymentExtrasUseCase
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRepository
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodMapper
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodRepository

internal class PublicKeyProvider(
    private val container: PayDependencies,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        // RepositoryProvider casts container.publicKeyRepository to PublicKeyRepository, the type
        // this branch constructs. Changing the type built here would make that cast throw.
        0 -> PublicKeyRepository(
            container.networkPublicKeyDataSource.value as NetworkPublicKeyDataSource,
            container.publicKeyCache.value as PublicKeyCache,
            container.publicKeyDtoMapper.value as PublicKeyDtoMapper
        )
        else -> PaymentExtrasUseCase(
            container.paymentExtrasRepository.value as PaymentExtrasRepository,
            container.couponLocalSource.value as CouponLocalSource,
            container.paymentMethodRepository.value as PaymentMethodRepository,
            container.paymentMethodMapper.value as PaymentMethodMapper,
            container.bankRepository.value as BankRepository
        )
    }
}
