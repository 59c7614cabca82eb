/*
 * Selects by ownIds. Codes 0 and 1 build a ScreenRouter and a DialogRouter over the same
 * navigation controller value, and code 2 a CouponResponseMapper with the logger. Any other code
 * treats source as a MetricsClient.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.metrics.internal.MetricsClient
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponResponseMapper
import ru.rustore.sdk.pay.internal.presentation.navigation.router.DialogRouter
import ru.rustore.sdk.pay.internal.presentation.navigation.router.ScreenRouter

class RouterAndMapperFactory(
    val ownIds: Int,
    val source: Any
) : () -> Any {

    override fun invoke(): Any {
        return when (ownIds) {
            0 -> with(source as PayDependencies) {
                ScreenRouter(this.navigationController.value)
            }
            1 -> with(source as PayDependencies) {
                DialogRouter(this.navigationController.value)
            }
            2 -> with(source as PayDependencies) {
                CouponResponseMapper(this.logger.value)
            }
            else -> with(source as MetricsClient) {
                // Unlike the other branches, this one acts rather than builds: it calls send on
                // the client's sender and returns Unit.
                this.sender.send()
                Unit
            }
        }
    }
}
