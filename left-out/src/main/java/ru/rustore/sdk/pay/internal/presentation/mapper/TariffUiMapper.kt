/*
 * Turns subscription tariffs into UI price states, keeping the input order. Each price is
 * formatted with PriceUiMapper, and details are passed through unchanged. Fixed tariffs become
 * SubscriptionPriceState, trial tariffs become OneTimePriceState and periodic tariffs become
 * FreePriceState. UnknownTariff entries are removed before mapping.
 */
package ru.rustore.sdk.pay.internal.presentation.mapper

import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.presentation.tariff.TariffPriceState
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.SubscriptionTariff

/**
 *
 *
 * Mapper that maps [SubscriptionTariff] to Ui models [TariffPriceState]
 *
 **/
internal class TariffUiMapper(
    val priceUiMapper: PriceUiMapper,
    val logger: Logger,
) {

    fun mapTariffs(
        tariffs: List<SubscriptionTariff>,
    ): List<TariffPriceState> {
        // Because unknown tariffs are filtered out first, the result can be shorter than the
        // input. An empty input gives an empty list.
        return tariffs
            .filter { it !is SubscriptionTariff.UnknownTariff }
            .map {
                when (it) {
                    is SubscriptionTariff.FixedTariff -> {
                        // formatPrice shows whole-unit values as 12345 giving "123,45 ₽" and 10000
                        // giving "100 ₽".
                        TariffPriceState.SubscriptionPriceState(
                            price = priceUiMapper.formatPrice(it.price),
                            details = it.details,
                        )
                    }

                    is SubscriptionTariff.TrialTariff -> {
                        TariffPriceState.OneTimePriceState(
                            price = priceUiMapper.formatPrice(it.price),
                            details = it.details,
                        )
                    }

                    is SubscriptionTariff.PeriodicTariff -> {
                        TariffPriceState.FreePriceState(
                            price = priceUiMapper.formatPrice(it.price),
                            details = it.details
                        )
                    }

                    is SubscriptionTariff.UnknownTariff -> {
                        val exception =
                            IllegalStateException("unsupported tariff type: ${it.javaClass.simpleName}")

                        // Report the failure to the crash reporter before failing
                        ru.ok.tracer.lite.crash.report.d.a(logger.crashReport, exception)

                        throw exception
                    }
                }
            }
    }
}
