/*
 * Builds domain and mapping objects from an already typed PayDependencies container, picked by
 * ownIds. Code 0 gives an ApplicationPurchaseInteractor over the application purchase repository.
 * Code 1 gives an AnalyticsSink fed with SDK, operation-id, user, sandbox, active-purchase and
 * app-version sources plus the context. Any other code gives a CouponListMapper.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponListMapper
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSink
import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchaseInteractor

class DomainUseCaseFactory(
    val ownIds: Int,
    val container: PayDependencies
) : () -> Any {

    override fun invoke(): Any {
        return when (ownIds) {
            0 -> with(container) {
                ApplicationPurchaseInteractor(this.purchaseApplicationRepository.value)
            }
            1 -> with(container) {
                AnalyticsSink(
                    this.sdkInfoRepository.value,
                    this.operationIdRepository.value,
                    this.userRepository.value,
                    this.sandboxModeUseCase.value,
                    this.activePurchaseUseCase.value,
                    this.appVersionRepository.value,
                    this.context
                )
            }
            else -> with(container) {
                // No cast is needed because the container is typed; every code besides 0 and 1
                // ends here.
                CouponListMapper(this.couponMapping.value)
            }
        }
    }
}
