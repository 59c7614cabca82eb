/*
 * Describes what the purchase screen is paying for: nothing yet, a product purchase with an
 * optional user, or an application purchase.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.sberpay

import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchase
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.user.domain.User

internal sealed interface PaymentState {

    object IdleState : PaymentState
    data class Product(val purchase: ProductPurchase, val user: User?) : PaymentState
    data class Application(val purchase: ApplicationPurchase) : PaymentState
}
