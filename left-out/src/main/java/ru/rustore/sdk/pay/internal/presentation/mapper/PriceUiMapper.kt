package ru.rustore.sdk.pay.internal.presentation.mapper

import java.math.BigDecimal
import ru.rustore.sdk.pay.model.Price

/**
 * Mapper for formatting price values
 **/
internal class PriceUiMapper {

    /**
     * Format value of price in kopecks to a currency string with ₽ symbol
     **/
    fun formatPrice(
        price: Price,
    ): String {
        // For example, 9900 gives "99 ₽" and 9950 gives "99,50 ₽". Only an exact ",00" is dropped.
        val priceStr = BigDecimal(price.value)
            .movePointLeft(2)
            .toString()
            .replace('.', ',')
            .replace(",00", "")
        return "$priceStr ₽"
    }
}
