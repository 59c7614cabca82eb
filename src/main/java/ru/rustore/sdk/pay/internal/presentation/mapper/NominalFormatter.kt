/*
 * Formats a nominal given in minor units as a ruble string: 150 gives "1,50 ₽" and 10000 gives
 * "100 ₽".
 */
package ru.rustore.sdk.pay.internal.presentation.mapper

import java.math.BigDecimal

/**
 * Mapper for formatting coupon nominal values.
 **/
internal object NominalFormatter {
    fun format(nominal: Long): String {
        val nominalString = BigDecimal(nominal)
            .movePointLeft(2)
            .toString()
            .replace('.', ',')
            .replace(",00", "")

        return "$nominalString ₽"
    }
}
