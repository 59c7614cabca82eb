/*
 * Builds by kind a CouponUseCase (0), an AppVersionInterceptor on the container's context (1) or,
 * for any other kind, an SdkInfoRepository.
 */
package ru.rustore.sdk.pay.internal.di

import com.google.firebase.components.q
import police.speed.gps.antiradar.EmptyCallback
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponLocalSource
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepository
import ru.rustore.sdk.pay.internal.coupon.domain.usecase.CouponUseCase
import ru.rustore.sdk.pay.internal.network.appversion.AppVersionInterceptor
import ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoRepository
import ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoSource

internal class UseCaseProvider(
    private val container: PayDependencies,
    private val kind: Int
) : Function0<Any?> {
    /**
     * The last branch builds most of its parts inline rather than from container entries. It
     * creates a new EmptyCallback and an SdkInfoSource over the container's options, and uses the
     * result of q().
     */
    override fun invoke(): Any? = when (kind) {
        0 -> CouponUseCase(
            container.couponRepository.value as CouponRepository,
            container.couponLocalSource.value as CouponLocalSource
        )
        1 -> AppVersionInterceptor(container.context)
        else -> SdkInfoRepository(
            EmptyCallback(),
            SdkInfoSource(container.options),
            q()
        )
    }
}
