/*
 * Builds product-related objects from a PayDependencies container chosen by ownIds. Code 0 gives a
 * PurchaseProductUseCase over the product repository, and code 1 an AppVersionNameRepository over
 * a data source made from the context. Any other code gives a CouponUseCase combining the coupon
 * repository with the local coupon source.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.appversion.data.AppVersionNameDataSource
import ru.rustore.sdk.pay.internal.appversion.data.AppVersionNameRepository
import ru.rustore.sdk.pay.internal.coupon.domain.usecase.CouponUseCase
import ru.rustore.sdk.pay.internal.purchase.product.domain.PurchaseProductUseCase

class ProductUseCaseFactory(
    val ownIds: Int,
    val container: PayDependencies
) : () -> Any {

    override fun invoke(): Any {
        return when (ownIds) {
            0 -> with(container) {
                PurchaseProductUseCase(this.productRepository.value)
            }
            1 -> with(container) {
                AppVersionNameRepository(AppVersionNameDataSource(this.context))
            }
            else -> with(container) {
                CouponUseCase(this.couponRepository.value, this.couponLocalSource.value)
            }
        }
    }
}
