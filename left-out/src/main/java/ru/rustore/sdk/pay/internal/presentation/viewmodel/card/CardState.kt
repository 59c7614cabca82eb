/*
 * Models what a card shows: nothing, an application purchase, or a product purchase with a user;
 * either purchase case may lack its Url.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.card

import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchase
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.user.domain.User
import ru.rustore.sdk.pay.model.Url

internal sealed interface CardState {
    object Empty : CardState
    data class Application(val url: Url?, val purchase: ApplicationPurchase) : CardState
    /**
     * user is nullable, so Product can be built without one.
     */
    data class Product(val url: Url?, val purchase: ProductPurchase, val user: User?) : CardState
}
